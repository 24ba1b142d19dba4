/*
 * Holds one named value of a field, read from JSON by the Moshi adapter generated for it and
 * passed between Android components as a Parcelable. Both parcel methods handle the six strings in
 * the same order, with name first.
 */
package ru.renrevo.data.models.productdetails

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FieldValueDTO(
    @Json(name = "name") val name: String,
    @Json(name = "value") val value: String?,
    @Json(name = "originalName") val originalName: String? = null,
    @Json(name = "url") val url: String? = null,
    @Json(name = "logo") val logo: String? = null,
    @Json(name = "description") val description: String? = null,
): Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The order here must match createFromParcel; writeString accepts null, so every property
     * except name may be null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(originalName)
        dest.writeString(url)
        dest.writeString(logo)
        dest.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FieldValueDTO> {
            // If the name read back is null, the !! throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel): FieldValueDTO {
                return FieldValueDTO(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<FieldValueDTO?> = arrayOfNulls(size)
        }
    }
}
