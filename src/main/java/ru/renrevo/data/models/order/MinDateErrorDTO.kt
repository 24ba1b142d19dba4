/*
 * Carries an error message together with an optional earliest allowed date, read from JSON
 * "message" and "minDate" and passable as a Parcelable. The date is parcelled through Java
 * serialization, so a null date is written and read back as null.
 */
package ru.renrevo.data.models.order

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
data class MinDateErrorDTO(
    @Json(name = "message") val message: String,
    @Json(name = "minDate") val minDate: Date? = null
) : Parcelable,
    Serializable {

    companion object CREATOR : Parcelable.Creator<MinDateErrorDTO> {

        override fun createFromParcel(parcel: Parcel): MinDateErrorDTO {
            return MinDateErrorDTO(
                parcel.readString()!!,
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<MinDateErrorDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The write order of the message first and then the date must match the read order in
            // createFromParcel.
            writeString(message)
            writeSerializable(minDate)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
