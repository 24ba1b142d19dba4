/*
 * Describes a shop with its id, number, address, pickup end time, delivery cost, inBasket and
 * inShop integers, coordinates and a list of ProductRemainsDTO entries; Moshi reads it from JSON,
 * and it is passed as a Parcelable. writeToParcel and createFromParcel walk the ten fields in the
 * same fixed order, and each nullable number is preceded by a 0/1 presence flag. Nested items are
 * written inline by each item's own writeToParcel and read back through ProductRemainsDTO.CREATOR,
 * so the parcel layouts of both classes must stay in step.
 */
package ru.renrevo.data.models.shop

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class RemainsShopDTO(
    @Json(name = "id") val id: String? = null,
    @Json(name = "number") val number: Int? = null,
    @Json(name = "address") val address: String? = null,
    @Json(name = "pickupTimeEnd") val pickupTimeEnd: String? = null,
    @Json(name = "deliveryCost") val deliveryCost: String? = null,
    @Json(name = "inBasket") val inBasket: Int? = null,
    @Json(name = "inShop") val inShop: Int? = null,
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lon") val lon: Double? = null,
    @Json(name = "basketItems") val items: List<ProductRemainsDTO>? = emptyList()
) : Parcelable, Serializable {

    /**
     * The flags argument is passed on unchanged to every nested item.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }
        parcel.writeString(address)
        parcel.writeString(pickupTimeEnd)
        parcel.writeString(deliveryCost)
        if (inBasket == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inBasket)
        }

        if (inShop == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(inShop)
        }

        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }

        if (lon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        }

        // Items are written as a flag, then a count, then each entry's fields with no class name.
        // Two items give 1, 2, then the id and remain data for each one, and an empty list writes
        // 1, 0.
        if (items == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RemainsShopDTO> {
        /**
         * The argument order matches the write order above. A null list stays null here instead of
         * taking the emptyList default, because null is passed explicitly.
         */
        override fun createFromParcel(parcel: Parcel): RemainsShopDTO = RemainsShopDTO(
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() },
            parcel.readInt().takeIf { it != 0 }?.let {
                val size = parcel.readInt()
                ArrayList<ProductRemainsDTO>(size).apply {
                    repeat(size) {
                        add(ProductRemainsDTO.CREATOR.createFromParcel(parcel))
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<RemainsShopDTO?> = arrayOfNulls(size)
    }
}
