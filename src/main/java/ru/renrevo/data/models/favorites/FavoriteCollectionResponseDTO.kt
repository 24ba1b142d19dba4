/*
 * Describes a favorites collection as returned by the server, mapped from JSON by Moshi through
 * the key names below and passed between Android components as a Parcelable. Unlike
 * FavoriteCollectionDTO, the parcel layout puts name after the items.
 */
package ru.renrevo.data.models.favorites

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FavoriteCollectionResponseDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "items") val items: List<FavoriteItemDTO>,
    @Json(name = "name") val name: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The layout is id, item count, each FavoriteItemDTO, then name; createFromParcel must
        // read in this same order.
        parcel.writeInt(items.size)
        items.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<FavoriteCollectionResponseDTO> {
        override fun createFromParcel(parcel: Parcel): FavoriteCollectionResponseDTO {
            val id = parcel.readInt()
            val size = parcel.readInt()
            val items = ArrayList<FavoriteItemDTO>(size)
            repeat(size) {
                items.add(FavoriteItemDTO.CREATOR.createFromParcel(parcel))
            }
            val name = parcel.readString()
            // A null name from the parcel makes the !! throw a NullPointerException.
            return FavoriteCollectionResponseDTO(id, items, name!!)
        }

        override fun newArray(size: Int): Array<FavoriteCollectionResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteCollectionResponseDTO> = Creator()
    }
}
