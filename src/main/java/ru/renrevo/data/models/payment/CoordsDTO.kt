/*
 * Holds an optional latitude and longitude pair that Moshi reads from "lat" and "lng", and that
 * can be passed between Android components as a Parcelable. writeToParcel and the nested Creator
 * must agree on field order: lat's flag and value come first, then lng's.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CoordsDTO(
    @Json(name = "lat")
    var lat: Double? = null,
    @Json(name = "lng")
    var lng: Double? = null
) : Parcelable {

    // Nullable values are written as a presence flag followed by the value
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val lat = this.lat
        if (lat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lat)
        }
        val lng = this.lng
        if (lng == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CoordsDTO> {
        override fun createFromParcel(parcel: Parcel): CoordsDTO {
            // Reads follow the write order exactly, and a zero flag means no double follows, so
            // readDouble is skipped for that field.
            return CoordsDTO(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<CoordsDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Parcelable framework
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CoordsDTO> = Creator()
    }
}
