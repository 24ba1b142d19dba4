/*
 * Holds an optional icon string and an optional price, read from JSON by the Moshi adapter and
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must handle fields in the same order, icon first and then price. The price is written with an
 * int presence flag in front of it.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsgPriceDTO(
    @Json(name = "icon")
    val icon: String? = null,
    @Json(name = "price")
    val price: Double? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(icon)
        // Parcel has no nullable double, so a 0 flag means price is null and a 1 flag means a
        // double follows.
        if (price == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(price)
        }
    }

    class Creator : Parcelable.Creator<SsgPriceDTO> {
        override fun createFromParcel(parcel: Parcel): SsgPriceDTO {
            return SsgPriceDTO(
                parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
            )
        }

        override fun newArray(size: Int): Array<SsgPriceDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SsgPriceDTO> = Creator()
    }
}
