/*
 * Describes one notification setting: its id, name, selection state, channels, periodicity and two
 * deselect alerts. It is read from JSON through Moshi and carried between Android components as a
 * Parcelable. writeToParcel writes the fields in declaration order, and Creator.createFromParcel
 * reads them back in that same order, so the two must change together. Nested DTOs write
 * themselves inline after their flag and are rebuilt by their own creators.
 */
package ru.renrevo.data.models.user

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSettingDTO(
    @Json(name = "id") val id: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "selected") val selected: Boolean?,
    @Json(name = "channels") val channels: List<NotificationChannelDTO>?,
    @Json(name = "periodicity") val periodicity: NotificationPeriodicityDTO?,
    @Json(name = "setting_deselect_alert") val settingDeselectAlert: NotificationSettingsAlertDTO?,
    @Json(name = "channel_deselect_alert") val channelDeselectAlert: NotificationSettingsAlertDTO?
) : Parcelable {

    // Each nullable field is preceded by a presence flag (0 = null, 1 = present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString handles null for both strings, so id and name carry no separate flag.
        parcel.writeString(id)
        parcel.writeString(name)
        val selected = this.selected
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The Boolean takes two ints when present. For selected = false the parcel gets 1 then
            // 0, and for null it gets only 0.
            parcel.writeInt(if (selected) 1 else 0)
        }
        val channels = this.channels
        if (channels == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size tells the reader how many channel records follow, because the elements
            // carry no flags of their own.
            parcel.writeInt(channels.size)
            for (channel in channels) {
                channel.writeToParcel(parcel, flags)
            }
        }
        val periodicity = this.periodicity
        if (periodicity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The nested object writes its fields directly after the flag, using its own layout.
            periodicity.writeToParcel(parcel, flags)
        }
        val settingDeselectAlert = this.settingDeselectAlert
        if (settingDeselectAlert == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Both alerts share one type, so only their position tells them apart on read.
            settingDeselectAlert.writeToParcel(parcel, flags)
        }
        val channelDeselectAlert = this.channelDeselectAlert
        if (channelDeselectAlert == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            channelDeselectAlert.writeToParcel(parcel, flags)
        }
    }

    /**
     * 0 declares that no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NotificationSettingDTO> {
        override fun createFromParcel(parcel: Parcel): NotificationSettingDTO {
            val id = parcel.readString()
            val name = parcel.readString()
            // The second int is read only when the flag is nonzero, and any nonzero value there
            // means true. Tracing 1, 0 gives false, while 0 alone gives null with no second read.
            val selected = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val channels: ArrayList<NotificationChannelDTO>?
            if (parcel.readInt() == 0) {
                channels = null
            } else {
                val size = parcel.readInt()
                // An empty written list (1, 0) comes back as an empty ArrayList rather than null.
                channels = ArrayList(size)
                repeat(size) {
                    // Channels are read with NotificationChannelDTO.CREATOR directly, while the
                    // other nested types go through parcelableCreator. Either way, each reads the
                    // record its writeToParcel produced.
                    channels.add(NotificationChannelDTO.CREATOR.createFromParcel(parcel))
                }
            }
            val periodicity = if (parcel.readInt() == 0) null
                else parcelableCreator<NotificationPeriodicityDTO>().createFromParcel(parcel)
            // settingDeselectAlert must be read before channelDeselectAlert, matching the write
            // order. Swapping them would put each alert into the other field with no error,
            // because both have the same type.
            val settingDeselectAlert = if (parcel.readInt() == 0) null
                else parcelableCreator<NotificationSettingsAlertDTO>().createFromParcel(parcel)
            val channelDeselectAlert = if (parcel.readInt() == 0) null
                else parcelableCreator<NotificationSettingsAlertDTO>().createFromParcel(parcel)
            // The arguments follow the constructor's declaration order, which the reads above also
            // follow.
            return NotificationSettingDTO(id, name, selected, channels, periodicity, settingDeselectAlert,
                channelDeselectAlert)
        }

        override fun newArray(size: Int): Array<NotificationSettingDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSettingDTO> = Creator()
    }
}
