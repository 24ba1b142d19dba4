/*
 * Holds the shops list of the basket-remains response and carries it both through JSON and through
 * Android parcels. writeToParcel and Creator.createFromParcel must stay in step: first a 0/1 null
 * flag, then the size, then each RemainsShopDTO, which is written by its own writeToParcel and
 * read back by RemainsShopDTO.CREATOR.
 */
package ru.renrevo.data.models.shop

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ShopRemainsAllBasketResponseDTO(
    @Json(name = "shops")
    val shops: List<RemainsShopDTO>? = emptyList()
) : Parcelable, Serializable {

    override fun describeContents() = 0

    // A null list is written as 0; otherwise 1, the size and every shop in turn
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val shops = this.shops
        if (shops == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(shops.size)
            for (shop in shops) {
                shop.writeToParcel(dest, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<ShopRemainsAllBasketResponseDTO> {
        override fun createFromParcel(parcel: Parcel): ShopRemainsAllBasketResponseDTO {
            val shops: ArrayList<RemainsShopDTO>?
            if (parcel.readInt() == 0) {
                shops = null
            } else {
                val size = parcel.readInt()
                shops = ArrayList(size)
                var index = 0
                while (index != size) {
                    shops.add(RemainsShopDTO.CREATOR.createFromParcel(parcel))
                    index++
                }
            }
            return ShopRemainsAllBasketResponseDTO(shops)
        }

        override fun newArray(size: Int): Array<ShopRemainsAllBasketResponseDTO?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShopRemainsAllBasketResponseDTO> = Creator()
    }
}
