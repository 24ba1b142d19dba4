/*
 * Describes a date range from start to end with an optional list of excluded days, read from the
 * JSON keys start, end and exclude. It crosses Android parcels by writing each ExcludeDaysDTO
 * inline with that class's own writeToParcel and reading it back with its createFromParcel.
 */
package ru.renrevo.data.models.delivery

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

@JsonClass(generateAdapter = true)
data class SlotDatesDTO(
    @Json(name = "start") val start: LocalDate,
    @Json(name = "end") val end: LocalDate,
    @Json(name = "exclude") val excludeDays: List<ExcludeDaysDTO>? = null
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(start)
        parcel.writeSerializable(end)
        // A leading int flag tells null apart from an empty list: null writes just 0, an empty
        // list writes 1 then size 0, and two entries write 1, 2, then day, delivery and pickup
        // twice.
        if (excludeDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(excludeDays.size)
            excludeDays.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SlotDatesDTO> {
        override fun createFromParcel(parcel: Parcel): SlotDatesDTO = SlotDatesDTO(
            parcel.readSerializable() as LocalDate,
            parcel.readSerializable() as LocalDate,
            if (parcel.readInt() == 0) null
            else {
                val size = parcel.readInt()
                ArrayList<ExcludeDaysDTO>(size).apply {
                    for (i in 0 until size) {
                        add(ExcludeDaysDTO.createFromParcel(parcel))
                    }
                }
            })

        override fun newArray(size: Int): Array<SlotDatesDTO?> = arrayOfNulls(size)
    }
}
