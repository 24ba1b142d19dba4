/*
 * Parcelable DTO for the SSG title and description, whose nullable fields default to null when
 * absent from JSON.
 */
package ru.renrevo.data.models.ssg

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SSGTextDTO(
    @Json(name = "ssgDescription")
    val ssgDescription: String? = null,
    @Json(name = "ssgTitle")
    val ssgTitle: String? = null,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ssgDescription)
        parcel.writeString(ssgTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SSGTextDTO> {
        override fun createFromParcel(parcel: Parcel): SSGTextDTO {
            // Reads the strings in the order writeToParcel wrote them, description first and title
            // second; changing the order on either side would swap the fields.
            return SSGTextDTO(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SSGTextDTO?> {
            return arrayOfNulls(size)
        }
    }
}
