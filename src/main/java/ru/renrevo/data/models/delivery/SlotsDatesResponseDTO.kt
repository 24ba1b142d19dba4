/*
 * Wraps the DatesContainerDTO found under the "slot" JSON key and makes it parcelable by
 * delegating entirely to that container.
 */
package ru.renrevo.data.models.delivery

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SlotsDatesResponseDTO
    (
    @Json(name = "slot")
    val response: DatesContainerDTO
) : Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Writes nothing of its own, so the parcel holds only the container's fields, and
            // Creator must read them back with the container's creator.
            response.writeToParcel(dest, flags)
        }

        class Creator : Parcelable.Creator<SlotsDatesResponseDTO> {
            override fun createFromParcel(parcel: Parcel): SlotsDatesResponseDTO {
                // parcelableCreator fetches DatesContainerDTO's CREATOR, which rebuilds the
                // container from the same parcel position.
                return SlotsDatesResponseDTO(parcelableCreator<DatesContainerDTO>().createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<SlotsDatesResponseDTO?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SlotsDatesResponseDTO> = Creator()
        }
}
