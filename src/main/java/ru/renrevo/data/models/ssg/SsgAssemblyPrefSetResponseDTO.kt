/*
 * Holds the optional "success" flag of a JSON response. It writes the flag to a Parcel as an int
 * presence marker, followed when present by 1 for true or 0 for false.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsgAssemblyPrefSetResponseDTO(
    @Json(name = "success")
    val success: Boolean? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SsgAssemblyPrefSetResponseDTO> = Creator()
    }

    class Creator : Parcelable.Creator<SsgAssemblyPrefSetResponseDTO> {
        /**
         * Reads in the same order: a 0 marker gives null without reading further, while the ints
         * 1,1 give true.
         */
        override fun createFromParcel(parcel: Parcel) = SsgAssemblyPrefSetResponseDTO(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<SsgAssemblyPrefSetResponseDTO?>(size)
    }
}
