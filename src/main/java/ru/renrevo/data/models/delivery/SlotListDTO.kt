/*
 * Holds one day's delivery slots, read from JSON by its Moshi adapter and passed between Android
 * components through a Parcel. writeToParcel and Creator.createFromParcel must use the same field
 * order: a presence flag, then the slot count and each slot, then the day as a Serializable.
 */
package ru.renrevo.data.models.delivery

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class SlotListDTO
    (
    @Json(name = "delivery")
    val listSlots: List<SlotItemDTO>? = null,
    @Json(name = "day")
    val day: LocalDate,
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The leading 0 or 1 tells a null list apart from an empty one, which is written as 1
        // followed by size 0.
        if (listSlots == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(listSlots.size)
            listSlots.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeSerializable(day)

    }

    class Creator : Parcelable.Creator<SlotListDTO> {
        override fun createFromParcel(parcel: Parcel): SlotListDTO {
            var listSlots: MutableList<SlotItemDTO>? = null
            val notNull = parcel.readInt()
            if (notNull != 0) {
                listSlots = mutableListOf()
                val list = parcel.readInt()
                repeat(list) {
                    SlotItemDTO.CREATOR.createFromParcel(parcel).let(listSlots::add)
                }
            }
            // Read last because it was written last; reading in any other order would misalign the
            // stream.
            val day = parcel.readSerializable() as LocalDate
            return SlotListDTO(listSlots, day)
        }

        override fun newArray(size: Int): Array<SlotListDTO?> {
            return arrayOfNulls(size)
        }


    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SlotListDTO> = Creator()
    }
}
