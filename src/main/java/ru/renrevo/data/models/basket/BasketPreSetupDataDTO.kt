/*
 * Holds the basket pre-setup payload of a header, an item list and a config. It is read from JSON
 * through Moshi and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel form a pair: each nullable property goes out as a 0/1 presence flag
 * followed by its content, and the reader must consume the same values in the same order.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class BasketPreSetupDataDTO(
    @Json(name = "header")
    val header: BasketPreSetupHeaderDTO? = null,
    @Json(name = "items")
    val items: List<BasketPreSetupItemDTO>? = null,
    @Json(name = "basketSetup")
    val basketSetup: BasketPreSetupConfigDTO? = null,
) : Parcelable, Serializable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (header == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            header.writeToParcel(dest, flags)
        }

        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes first so the reader knows how many items to decode. An empty list
            // writes flag 1 and size 0, and it reads back as an empty list, not null.
            dest.writeInt(items.size)
            items.forEach { item ->
                item.writeToParcel(dest, flags)
            }
        }

        if (basketSetup == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            basketSetup.writeToParcel(dest, flags)
        }
    }

    class Creator : Parcelable.Creator<BasketPreSetupDataDTO> {
        override fun createFromParcel(parcel: Parcel): BasketPreSetupDataDTO {
            var header: BasketPreSetupHeaderDTO? = null
            if (parcel.readInt() != 0) {
                // Reads a header only when the flag is nonzero. Any difference in order between
                // the two methods shifts every later read from the parcel.
                header = BasketPreSetupHeaderDTO.CREATOR.createFromParcel(parcel)
            }

            var items: ArrayList<BasketPreSetupItemDTO>? = null
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                items = ArrayList(size)
                repeat(size) {
                    items.add(BasketPreSetupItemDTO.CREATOR.createFromParcel(parcel))
                }
            }

            var basketSetup: BasketPreSetupConfigDTO? = null
            if (parcel.readInt() != 0) {
                basketSetup = BasketPreSetupConfigDTO.CREATOR.createFromParcel(parcel)
            }

            return BasketPreSetupDataDTO(header = header, items = items, basketSetup = basketSetup)
        }

        override fun newArray(size: Int): Array<BasketPreSetupDataDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BasketPreSetupDataDTO> = Creator()
    }
}
