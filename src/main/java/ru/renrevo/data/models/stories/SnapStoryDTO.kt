/*
 * Holds one snap of a story, parsed from JSON by Moshi and flattened into a Parcel for Android.
 * The Parcel layout is id, contentType, url, then a 0/1 flag and, on 1, the button's own fields.
 * createFromParcel reads in exactly that order, so both methods must change together.
 */
package ru.renrevo.data.models.stories

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SnapStoryDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "contentType") val contentType: String,
    @Json(name = "url") val url: String,
    @Json(name = "button") val button: ButtonStoryDTO? = null
) : Serializable, Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(contentType)
        parcel.writeString(url)
        // A leading flag tells whether the optional button follows.
        if (button == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            button.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SnapStoryDTO> {
        override fun createFromParcel(parcel: Parcel): SnapStoryDTO {
            // Arguments are read in the constructor's parameter order, which matches the write
            // order. A flag of 0 yields a null button without reading further, and a null string
            // in the Parcel makes the !! throw.
            return SnapStoryDTO(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else ButtonStoryDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SnapStoryDTO?> {
            return arrayOfNulls(size)
        }
    }
}
