/*
 * Describes one notification channel, with its id, type, name and whether it is selected, for
 * Moshi and Parcel. The three strings are written in order with writeString, then selected as a
 * presence int plus a value, and createFromParcel reads them back in that same order.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationChannelDTO(
    @Json(name = "id")
    val id: String?,
    @Json(name = "type")
    val type: String?,
    @Json(name = "name")
    val name: String?,
    @Json(name = "selected")
    val selected: Boolean?

) : Parcelable {
    companion object CREATOR : Parcelable.Creator<NotificationChannelDTO> {
        override fun createFromParcel(parcel: Parcel): NotificationChannelDTO {
            return NotificationChannelDTO(
                id = parcel.readString(),
                type = parcel.readString(),
                name = parcel.readString(),
                selected = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NotificationChannelDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(name)
        // Example: selected false writes 1 then 0, while null writes only 0. The reader therefore
        // takes a second int only after a nonzero first one.
        selected.let {
            if (it == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (it) 1 else 0)
            }
        }
    }
}
