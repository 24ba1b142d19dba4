/*
 * Carries an optional LocalDateTime read from the JSON key "date" and lets it pass through a
 * Parcel by writing it as a Serializable, which createFromParcel reads back and casts in the same
 * single-field order.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class PayloadDTO(
    @param:Json(name = "date")
    val date: LocalDateTime? = null,
) : Parcelable, Serializable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeSerializable(date)
    }
    companion object CREATOR : Parcelable.Creator<PayloadDTO> {
        override fun createFromParcel(parcel: Parcel): PayloadDTO {

            return PayloadDTO(
                parcel.readSerializable() as LocalDateTime?,
            )
        }
        override fun newArray(size: Int): Array<PayloadDTO?> = arrayOfNulls(size)
    }
}
