/*
 * A success flag plus an optional code, read from JSON by a generated adapter and written to
 * Parcel by hand. Only code has a default, null. The parcel layout is an int for success followed
 * by a possibly-null string for code.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProtectedCodeResponseDTO(
    @Json(name = "success") val success: Boolean,
    @Json(name = "code") val code: String? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Parcel has no boolean write here, so the flag travels as 1 or 0, and any non-zero int
        // reads back as true.
        parcel.writeInt(if (success) 1 else 0)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {return 0}

    class Creator : Parcelable.Creator<ProtectedCodeResponseDTO> {
        override fun createFromParcel(parcel: Parcel): ProtectedCodeResponseDTO {
            return ProtectedCodeResponseDTO(
                parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ProtectedCodeResponseDTO?> {
            return arrayOfNulls<ProtectedCodeResponseDTO>(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProtectedCodeResponseDTO> = Creator()
    }
}
