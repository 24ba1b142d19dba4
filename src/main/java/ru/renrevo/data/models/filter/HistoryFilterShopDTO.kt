/*
 * Data class for one shop entry of the history filter, read from JSON through a Moshi adapter and
 * passed between Android components as a Parcelable with a hand-written parcel layout.
 */
package ru.renrevo.data.models.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class HistoryFilterShopDTO(
    @Json(name = "number") val number: String,
    @Json(name = "region") val region: Int,
    @Json(name = "address") val address: String
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order number, region, address must match the read order in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(number)
        out.writeInt(region)
        out.writeString(address)
    }

    companion object CREATOR : Parcelable.Creator<HistoryFilterShopDTO> {
        override fun createFromParcel(parcel: Parcel): HistoryFilterShopDTO {
            // The non-null assertions throw if the parcel holds a null string at that position.
            return HistoryFilterShopDTO(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<HistoryFilterShopDTO?> {
            return arrayOfNulls(size)
        }
    }
}
