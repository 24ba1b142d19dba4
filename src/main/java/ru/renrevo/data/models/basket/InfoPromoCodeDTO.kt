/*
 * Holds a promo code and its description, taken from the JSON keys "code" and "info", and lets it
 * travel through an Android Parcel. writeToParcel and Creator.createFromParcel must agree on the
 * order: description first, then code.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InfoPromoCodeDTO(
    @Json(name = "info")
    val description: String? = null,
    @Json(name = "code")
    val code: String? = null
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(description)
        out.writeString(code)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<InfoPromoCodeDTO> {
        override fun createFromParcel(parcel: Parcel): InfoPromoCodeDTO {
            // Arguments are evaluated left to right, so the first string read is the description,
            // as written; swapping them would exchange the two values.
            return InfoPromoCodeDTO(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<InfoPromoCodeDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InfoPromoCodeDTO> = Creator()
    }

}
