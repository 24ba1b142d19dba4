/*
 * Holds a place record (ids, number, type, region, working hours, addresses, title and
 * coordinates), decoded from JSON through the generated adapter and transferable through an
 * Android Parcel. writeToParcel lays out the thirteen properties in declaration order, and the
 * nested Creator reads them back in exactly that order, so the two must change together. Every
 * property is nullable and defaults to null, so an instance can be built from any subset of
 * fields.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SrcDTO(
    @Json(name = "id") var id: String? = null,
    @Json(name = "dpId") var dpId: String? = null,
    @Json(name = "number") var number: Int? = null,
    @Json(name = "type") var type: String? = null,
    @Json(name = "region") var region: Int? = null,
    @Json(name = "workTime") var workTime: String? = null,
    @Json(name = "fullAddress") var fullAddress: String? = null,
    @Json(name = "coords") var coords: CoordsDTO? = null,
    @Json(name = "city") var city: Int? = null,
    @Json(name = "title") var title: String? = null,
    @Json(name = "lat") var lat: Double? = null,
    @Json(name = "lon") var lon: Double? = null,
    @Json(name = "address") var address: String? = null,
) : Parcelable {

    // Nullable values are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings take no presence flag, because writeString records null itself and readString
        // restores it, so each string fills one slot in the sequence.
        parcel.writeString(id)
        parcel.writeString(dpId)
        val number = this.number
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(number)
        }
        parcel.writeString(type)
        val region = this.region
        if (region == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(region)
        }
        parcel.writeString(workTime)
        parcel.writeString(fullAddress)
        val coords = this.coords
        if (coords == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its own fields right after the flag; createFromParcel
            // passes the parcel to CoordsDTO.CREATOR at the same point, so both sides must consume
            // the same fields.
            coords.writeToParcel(parcel, flags)
        }
        val city = this.city
        if (city == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(city)
        }
        parcel.writeString(title)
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
        parcel.writeString(address)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SrcDTO> {
        override fun createFromParcel(parcel: Parcel): SrcDTO {
            // Arguments are read positionally in write order. For example, a number of 42 was
            // written as 1 then 42, so the flag read is not 0 and the next readInt yields 42. A
            // flag of 0 yields null, and nothing more is read for that field.
            return SrcDTO(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else CoordsDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SrcDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SrcDTO> = Creator()
    }
}
