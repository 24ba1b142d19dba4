/*
 * Holds the result of a hot key edit request, an optional success flag and message, read from JSON
 * through Moshi and passed between Android components as a Parcel. writeToParcel and
 * createFromParcel must keep the same field order.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotKeyEditResponseDTO(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "message")
    val message: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<HotKeyEditResponseDTO> {
        override fun createFromParcel(parcel: Parcel): HotKeyEditResponseDTO {
            // Reads in writeToParcel's order: first a presence int, where 0 means null, then the
            // flag itself, then the message string.
            return HotKeyEditResponseDTO(
                success = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                message = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HotKeyEditResponseDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        success.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
        parcel.writeString(message)
    }
}
