/*
 * Holds one story with its read flag, preview and snaps, parsed from JSON and passed through a
 * Parcel. The Parcel layout is id, isRead as an int, the preview's fields, the snap count, then
 * each snap. createFromParcel must read in that same order.
 */
package ru.renrevo.data.models.stories

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class StoryDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "isRead") val isRead: Boolean,
    @Json(name = "preview") val preview: PreviewStoryDTO,
    @Json(name = "snaps") val snaps: List<SnapStoryDTO>
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // true is stored as 1 and false as 0; createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (isRead) 1 else 0)
        preview.writeToParcel(parcel, flags)
        parcel.writeInt(snaps.size)
        snaps.forEach { snapStoryDTO -> snapStoryDTO.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<StoryDTO> {
        override fun createFromParcel(parcel: Parcel): StoryDTO {
            val id = parcel.readInt()
            val isRead = parcel.readInt() != 0
            val preview = PreviewStoryDTO.CREATOR.createFromParcel(parcel)
            // The count written before the snaps bounds the loop, so a count of 0 gives an empty
            // list.
            val size = parcel.readInt()
            val snaps = ArrayList<SnapStoryDTO>(size)
            repeat(size) {
                snaps.add(SnapStoryDTO.CREATOR.createFromParcel(parcel))
            }
            return StoryDTO(id, isRead, preview, snaps)
        }

        override fun newArray(size: Int): Array<StoryDTO?> {
            return arrayOfNulls(size)
        }
    }
}
