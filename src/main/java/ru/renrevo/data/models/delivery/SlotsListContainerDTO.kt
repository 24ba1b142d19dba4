/*
 * Holds the day slot lists parsed from the "list" JSON field and lets them travel in a Parcel.
 * writeToParcel writes the element count, then each SlotListDTO in order. Creator reads the count
 * back and rebuilds that many elements with SlotListDTO.CREATOR, so both sides must keep this
 * exact order.
 */
package ru.renrevo.data.models.delivery

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SlotsListContainerDTO(
    @Json(name = "list") val list: List<SlotListDTO>
) : Parcelable, Serializable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first, because createFromParcel reads it to know how many elements
        // follow.
        dest.writeInt(list.size)
        list.forEach { i -> i.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<SlotsListContainerDTO> {
        override fun createFromParcel(parcel: Parcel): SlotsListContainerDTO {
            val size = parcel.readInt()
            return SlotsListContainerDTO(
                mutableListOf<SlotListDTO>().apply {
                    repeat(size) {
                        add(SlotListDTO.CREATOR.createFromParcel(parcel))
                    }
                })
        }

        override fun newArray(size: Int): Array<SlotsListContainerDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlotsListContainerDTO> = Creator()
    }
}
