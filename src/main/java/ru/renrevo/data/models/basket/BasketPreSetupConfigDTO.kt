/*
 * Carries a preselected basket setup read from JSON: whether it is delivery, the order date, the
 * shop, the slot and a success text. Its Parcel form is written by hand. Each nullable Int or
 * Boolean is written as a 0/1 presence flag followed by its value, and createFromParcel reads the
 * same sequence in the same order, so the two methods must change together.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class BasketPreSetupConfigDTO(
    @Json(name = "isDelivery") val isDelivery: Boolean? = null,
    @Json(name = "orderDate") val orderDate: LocalDate? = null,
    @Json(name = "shopId") val shopId: Int? = null,
    @Json(name = "slotNum") val slotNum: Int? = null,
    @Json(name = "successText") val successText: String? = null
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (isDelivery == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(if (isDelivery) 1 else 0)
        }
        // LocalDate goes through Java serialization, which also writes null, so it needs no
        // presence flag.
        out.writeSerializable(orderDate)
        if (shopId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(shopId)
        }
        if (slotNum == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(slotNum)
        }
        out.writeString(successText)
    }

    companion object CREATOR : Parcelable.Creator<BasketPreSetupConfigDTO> {
        override fun createFromParcel(parcel: Parcel): BasketPreSetupConfigDTO {
            // Example: a stored false is read as flag 1 then 0, which gives false. A leading 0
            // gives null and consumes no value int.
            val isDelivery = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            val orderDate = parcel.readSerializable() as LocalDate?
            val shopId = if (parcel.readInt() != 0) parcel.readInt() else null
            val slotNum = if (parcel.readInt() != 0) parcel.readInt() else null
            val successText = parcel.readString()
            return BasketPreSetupConfigDTO(isDelivery, orderDate, shopId, slotNum, successText)
        }

        override fun newArray(size: Int): Array<BasketPreSetupConfigDTO?> = arrayOfNulls(size)
    }
}
