/*
 * Carries display strings, an order date and an optional delivery slot, each read from a JSON key
 * with the same name as its property, and can be passed as a Parcelable or through Java
 * serialization. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order: four strings, then the date as a Serializable, then the slot.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate
import ru.renrevo.data.models.delivery.SlotItemDTO

@JsonClass(generateAdapter = true)
data class OrderDateInfoDTO(
    @Json(name = "displayDate") val displayDate: String? = null,
    @Json(name = "displayDatePickUp") val displayDatePickUp: String? = null,
    @Json(name = "displayDateDelivery") val displayDateDelivery: String? = null,
    @Json(name = "displayTimeDelivery") val displayTimeDelivery: String? = null,
    @Json(name = "orderDate") val orderDate: LocalDate? = null,
    @Json(name = "slot") val slot: SlotItemDTO? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(displayDate)
        writeString(displayDatePickUp)
        writeString(displayDateDelivery)
        writeString(displayTimeDelivery)
        writeSerializable(orderDate)
        // A leading int marks whether a slot follows: 0 means none, and 1 comes before the slot's
        // own parcel data.
        if (slot == null) {
            writeInt(0)
        } else {
            writeInt(1)
            slot.writeToParcel(this, flags)
        }
    }

    class Creator : Parcelable.Creator<OrderDateInfoDTO> {
        /**
         * Reads the fields back in write order, casting the untyped readSerializable result to
         * LocalDate?, and treats any nonzero flag int as a slot to build with SlotItemDTO.CREATOR.
         */
        override fun createFromParcel(source: Parcel): OrderDateInfoDTO = OrderDateInfoDTO(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readSerializable() as LocalDate?,
            source.readInt().takeIf { it != 0 }?.let { SlotItemDTO.CREATOR.createFromParcel(source) }
        )

        override fun newArray(size: Int): Array<OrderDateInfoDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDateInfoDTO> = Creator()
    }
}
