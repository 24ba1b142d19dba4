/*
 * Carries one delivery destination address, with each field bound to a JSON key by Moshi
 * annotations and every field optional. As a Parcelable it flattens all sixteen fields into a
 * Parcel in declaration order. The nested Creator rebuilds the object by reading them back in that
 * same order and passing them positionally to the constructor.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DstDTO(
    @Json(name = "addrId")
    var addrId: Int? = null,
    @Json(name = "value")
    var value: String? = null,
    @Json(name = "lat")
    var lat: Double? = null,
    @Json(name = "lon")
    var lon: Double? = null,
    @Json(name = "porch")
    var porch: String? = null,
    @Json(name = "floor")
    var floor: String? = null,
    @Json(name = "region")
    var region: Int? = null,
    @Json(name = "intercom")
    var intercom: String? = null,
    @Json(name = "apartment")
    var apartment: String? = null,
    @Json(name = "country")
    var country: String? = null,
    @Json(name = "title")
    var title: String? = null,
    @Json(name = "city")
    var city: String? = null,
    @Json(name = "house")
    var house: String? = null,
    @Json(name = "street")
    var street: String? = null,
    @Json(name = "deliveryShopId")
    var deliveryShopId: String? = null,
    @Json(name = "deliveryShopNum")
    var deliveryShopNum: Int? = null
) : Parcelable {

    // Nullable numbers are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val addrId = this.addrId
        if (addrId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addrId)
        }
        // Parcel.writeString accepts null, so string fields need no separate presence flag.
        parcel.writeString(value)
        val lat = this.lat
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        val lon = this.lon
        if (lon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lon)
        }
        parcel.writeString(porch)
        parcel.writeString(floor)
        // region is an Int rather than a String, so it uses the same flag-then-value scheme as
        // addrId.
        val region = this.region
        if (region == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(region)
        }
        parcel.writeString(intercom)
        parcel.writeString(apartment)
        parcel.writeString(country)
        parcel.writeString(title)
        parcel.writeString(city)
        parcel.writeString(house)
        parcel.writeString(street)
        parcel.writeString(deliveryShopId)
        val deliveryShopNum = this.deliveryShopNum
        if (deliveryShopNum == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(deliveryShopNum)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<DstDTO> {
        override fun createFromParcel(parcel: Parcel): DstDTO {
            // Arguments are positional, so each read must line up with both the constructor
            // parameter order and the write sequence above. Inserting a field in one place but not
            // the others shifts every later read onto the wrong bytes. Example: after addrId's
            // flag and int come value's string, then lat's flag and double.
            return DstDTO(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DstDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DstDTO> = Creator()
    }
}
