/*
 * Makes a favorites collection parcelable by hand: writeToParcel writes id, name, the item count
 * and then each ProductDTO, and Creator reads them back in exactly that order.
 */
package ru.renrevo.data.models.favorites

import android.os.Parcel
import android.os.Parcelable
import ru.renrevo.data.models.product.ProductDTO

data class FavoriteCollectionDTO(
    val id: Int,
    val name: String,
    val items: List<ProductDTO>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        // The count tells the Creator how many ProductDTO records follow; reordering these writes
        // would misalign every later read.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<FavoriteCollectionDTO> {
        override fun createFromParcel(parcel: Parcel): FavoriteCollectionDTO {
            val id = parcel.readInt()
            val name = parcel.readString()
            val size = parcel.readInt()
            val items = ArrayList<ProductDTO>(size)
            repeat(size) {
                items.add(ProductDTO.CREATOR.createFromParcel(parcel))
            }
            // A null name read from the parcel throws here instead of building an object without a
            // name.
            return FavoriteCollectionDTO(id, name!!, items)
        }

        override fun newArray(size: Int): Array<FavoriteCollectionDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteCollectionDTO> = Creator()
    }
}
