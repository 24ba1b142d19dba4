/*
 * Holds one shop's id, number, region, title, address and brand as read from JSON, where key
 * "type" fills brand. It also flattens itself into an Android Parcel.
 */
package ru.renrevo.data.models.history

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.catalog.BrandDTO

@JsonClass(generateAdapter = true)
data class ChequeShopDTO(
    @Json(name = "id") val id: String,
    @Json(name = "number") val number: String,
    @Json(name = "region") val region: Int,
    @Json(name = "title") val title: String,
    @Json(name = "address") val address: String,
    @Json(name = "type") val brand: BrandDTO
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order, with the brand stored as its name; createFromParcel
     * must read them in this same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(number)
            writeInt(region)
            writeString(title)
            writeString(address)
            writeString(brand.name)
        }
    }

    class Creator : Parcelable.Creator<ChequeShopDTO> {
        /**
         * The non-null assertions hold for parcels made by writeToParcel, because every string
         * field is non-null; valueOf throws if the stored brand name is unknown.
         */
        override fun createFromParcel(parcel: Parcel): ChequeShopDTO =
            ChequeShopDTO(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                BrandDTO.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<ChequeShopDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChequeShopDTO> = Creator()
    }

}
