/*
 * A code-and-name pair read from JSON that can also pass through a Parcel. Both fields are
 * optional and default to null when absent.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OptionPdaDTO(
    @Json(name = "code") val code: String? = null,
    @Json(name = "name") val name: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<OptionPdaDTO> {
        /**
         * Reads code first and then name, the order writeToParcel writes them, and null strings
         * come back as null.
         */
        override fun createFromParcel(parcel: Parcel) = OptionPdaDTO(parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<OptionPdaDTO?> = arrayOfNulls(size)
    }
}
