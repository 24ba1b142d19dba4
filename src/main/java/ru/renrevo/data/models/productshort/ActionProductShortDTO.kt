/*
 * Carries three optional strings (description, action and icon), which Moshi reads from JSON
 * through its generated adapter and which Android moves through a Parcel. Each missing JSON key
 * leaves its field null. The parcel write and the CREATOR read use the same field order, so either
 * both change or neither does.
 */
package ru.renrevo.data.models.productshort

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ActionProductShortDTO(
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "action")
    val action: String? = null,
    @Json(name = "icon")
    val icon: String? = null,
) : Parcelable, Serializable {

    /**
     * The strings go out in constructor order, and createFromParcel reads them back positionally.
     * Reordering these calls would swap fields on the way back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(action)
        parcel.writeString(icon)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ActionProductShortDTO> {
        override fun createFromParcel(parcel: Parcel): ActionProductShortDTO {
            return ActionProductShortDTO(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
            )
        }

        /**
         * Slots start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<ActionProductShortDTO?> {
            return arrayOfNulls(size)
        }
    }
}
