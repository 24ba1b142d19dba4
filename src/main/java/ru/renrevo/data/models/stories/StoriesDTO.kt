/*
 * Wraps the list of stories from JSON and writes it into a Parcel as a count followed by each
 * StoryDTO's own fields. createFromParcel reads the count, then rebuilds that many stories in
 * order.
 */
package ru.renrevo.data.models.stories

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StoriesDTO(
    @Json(name = "stories") val stories: List<StoryDTO>
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(stories.size)
        stories.forEach { storyDTO -> storyDTO.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoriesDTO> {
        override fun createFromParcel(parcel: Parcel): StoriesDTO {
            // A count of 0 yields an empty list; the count also presizes the list.
            val size = parcel.readInt()
            val list = ArrayList<StoryDTO>(size)
            repeat(size) {
                list.add(StoryDTO.CREATOR.createFromParcel(parcel))
            }
            return StoriesDTO(list)
        }

        override fun newArray(size: Int): Array<StoriesDTO?> {
            return arrayOfNulls(size)
        }
    }

}
