/*
 * Holds four optional texts for a slicing info button and its detail view, parsed from JSON and
 * passable through a Parcel or Java serialization.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SlicingInfoDTO(
    @Json(name = "slicingInfoButtonTitle")
    val slicingInfoButtonTitle: String? = null,
    @Json(name = "slicingInfoButtonDescription")
    val slicingInfoButtonDescription: String? = null,
    @Json(name = "slicingInfoTitle")
    val slicingInfoTitle: String? = null,
    @Json(name = "slicingInfoDescription")
    val slicingInfoDescription: String? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0
    /**
     * Strings are written in a fixed order that createFromParcel reads back by position: button
     * title, button description, title, description. Reordering either side swaps the fields
     * without any error.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(slicingInfoButtonTitle)
        writeString(slicingInfoButtonDescription)
        writeString(slicingInfoTitle)
        writeString(slicingInfoDescription)
    }
    companion object CREATOR : Parcelable.Creator<SlicingInfoDTO> {
        /**
         * Null strings survive the round trip because writeString and readString both carry null.
         */
        override fun createFromParcel(parcel: Parcel): SlicingInfoDTO {
            return SlicingInfoDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }
        override fun newArray(size: Int): Array<SlicingInfoDTO?> = arrayOfNulls(size)
    }
}
