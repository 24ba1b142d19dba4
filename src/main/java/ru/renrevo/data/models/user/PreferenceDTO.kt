/*
 * A preference with a required id and name, converted to and from JSON by a generated adapter and
 * passed through Parcel by hand. Both fields are written and read in the same order, id then name.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceDTO(
    @Json(name = "id") var id: String,
    @Json(name = "name") var name: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int {return 0}

    class Creator : Parcelable.Creator<PreferenceDTO> {
        override fun createFromParcel(parcel: Parcel): PreferenceDTO {
            return PreferenceDTO(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PreferenceDTO?> {
            return arrayOfNulls<PreferenceDTO>(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for the
         * Parcelable creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PreferenceDTO> = Creator()
    }
}
