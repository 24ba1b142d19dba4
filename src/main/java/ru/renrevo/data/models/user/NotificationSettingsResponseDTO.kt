/*
 * Holds the notification-settings reply read from JSON so it can also travel inside a Parcel.
 * writeToParcel and CREATOR must read and write fields in the same order.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSettingsResponseDTO(
    @Json(name = "success") val success: Boolean,
    @Json(name = "sections") val sections: List<NotificationSectionDTO>?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (success) 1 else 0)
        // A 0 or 1 presence flag comes before the list, so null and an empty list stay distinct:
        // null writes only 0, while an empty list writes 1 and then size 0.
        if (sections == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(sections.size)
            sections.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<NotificationSettingsResponseDTO> {
        override fun createFromParcel(parcel: Parcel): NotificationSettingsResponseDTO {
            val success = parcel.readInt() != 0
            val hasSections = parcel.readInt() != 0
            // Reads the count, then builds that many sections in a row from the same parcel,
            // mirroring the write loop above.
            val sections = if (!hasSections) null else List(parcel.readInt()) { NotificationSectionDTO.CREATOR.createFromParcel(parcel) }
            return NotificationSettingsResponseDTO(success, sections)
        }

        override fun newArray(size: Int): Array<NotificationSettingsResponseDTO?> = arrayOfNulls(size)
    }
}
