/*
 * Wraps the SlotsListContainerDTO read from the "slot" JSON field. It parcels by writing the
 * container's own fields with no header, so createFromParcel reads the same data back through
 * SlotsListContainerDTO.CREATOR.
 */
package ru.renrevo.data.models.delivery

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SlotsListResponseDTO(
    @Json(name = "slot") val response: SlotsListContainerDTO
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No marker or count of its own is written, so the parcel layout equals that of a bare
        // container.
        response.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<SlotsListResponseDTO> {
        override fun createFromParcel(parcel: Parcel) = SlotsListResponseDTO(
            SlotsListContainerDTO.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<SlotsListResponseDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlotsListResponseDTO> = Creator()
    }
}
