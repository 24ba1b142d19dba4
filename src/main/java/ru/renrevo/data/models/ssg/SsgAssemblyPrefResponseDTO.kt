/*
 * Holds the "success" flag and the nested SsgAssemblyPrefDTO of a JSON response, and flattens both
 * into a Parcel. writeToParcel and Creator.createFromParcel must keep the same field order and
 * layout: an int presence flag for each field, then the value.
 */
package ru.renrevo.data.models.ssg

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SsgAssemblyPrefResponseDTO(
    @Json(name = "success")
    val success: Boolean? = null,
    @Json(name = "ssgAssemblyPref")
    val ssgAssemblyPref: SsgAssemblyPrefDTO? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null writes only 0; a value writes 1 and then 1 or 0, so false gives 1,0.
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        if (ssgAssemblyPref == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ssgAssemblyPref.writeToParcel(parcel, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SsgAssemblyPrefResponseDTO> = Creator()
    }

    class Creator : Parcelable.Creator<SsgAssemblyPrefResponseDTO> {
        /**
         * The reads rely on Kotlin evaluating arguments left to right, so success's ints are
         * consumed before the nested object's flag.
         */
        override fun createFromParcel(parcel: Parcel) = SsgAssemblyPrefResponseDTO(
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() != 0) {
                parcelableCreator<SsgAssemblyPrefDTO>().createFromParcel(parcel)
            } else {
                null
            }
        )

        override fun newArray(size: Int) = arrayOfNulls<SsgAssemblyPrefResponseDTO?>(size)
    }
}
