/*
 * Holds one calendar day with delivery and pickup flags, read from JSON keys of the same names and
 * passed between Android components as a Parcelable or Serializable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order: day, delivery, pickup.
 */
package ru.renrevo.data.models.delivery

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class ExcludeDaysDTO(
    @Json(name = "day") val day: LocalDate,
    @Json(name = "delivery") val delivery: Boolean,
    @Json(name = "pickup") val pickup: Boolean
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(day)
        // Booleans are written as the ints 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (delivery) 1 else 0)
        parcel.writeInt(if (pickup) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ExcludeDaysDTO> {
        override fun createFromParcel(parcel: Parcel): ExcludeDaysDTO = ExcludeDaysDTO(
            parcel.readSerializable() as LocalDate,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<ExcludeDaysDTO?> = arrayOfNulls(size)
    }
}
