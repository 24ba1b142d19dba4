/*
 * Pairs a favorite entry id with its ProductDTO, mapped from JSON by Moshi and made parcelable by
 * hand for passing between Android components.
 */
package ru.renrevo.data.models.favorites

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.product.ProductDTO

@JsonClass(generateAdapter = true)
data class FavoriteItemDTO(
    @Json(name = "id") val id : Int,
    @Json(name = "product") val product : ProductDTO
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The product's own fields follow the id in the same parcel, so ProductDTO's writer and
        // its CREATOR must stay symmetric.
        product.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<FavoriteItemDTO> {
        override fun createFromParcel(parcel: Parcel): FavoriteItemDTO {
            // Arguments are evaluated left to right, so the id is read first, matching the write
            // order.
            return FavoriteItemDTO(parcel.readInt(), ProductDTO.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FavoriteItemDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavoriteItemDTO> = Creator()
    }

}
