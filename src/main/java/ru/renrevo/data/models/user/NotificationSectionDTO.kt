/*
 * Holds a notification section's title and its list of groups, read from JSON through Moshi and
 * passed between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must use the same sequence: the title, then a list flag, then the size and each group. A change
 * to one side must be mirrored in the other, or every later read shifts and decodes the wrong
 * values.
 */
package ru.renrevo.data.models.user

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NotificationSectionDTO(
    @Json(name = "title") val title: String?,
    @Json(name = "groups") val groups: List<NotificationGroupDTO>?
) : Parcelable {

    // Nullable list is written as a presence flag, then its size and elements.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString encodes null itself, so title needs no flag of its own.
        parcel.writeString(title)
        val groups = this.groups
        if (groups == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(groups.size)
            for (group in groups) {
                // Each group writes itself inline with no per-element flag, so the reader must
                // build exactly size groups.
                group.writeToParcel(parcel, flags)
            }
        }
    }

    /**
     * 0 declares that no file descriptors are among the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NotificationSectionDTO> {
        override fun createFromParcel(parcel: Parcel): NotificationSectionDTO {
            val title = parcel.readString()
            val groups: ArrayList<NotificationGroupDTO>?
            if (parcel.readInt() == 0) {
                groups = null
            } else {
                val size = parcel.readInt()
                // For groups = [] the parcel holds 1 then 0, so this returns an empty list, not
                // null.
                groups = ArrayList(size)
                repeat(size) {
                    // Each group is read with NotificationGroupDTO's CREATOR, in the order
                    // writeToParcel wrote them.
                    groups.add(parcelableCreator<NotificationGroupDTO>().createFromParcel(parcel))
                }
            }
            return NotificationSectionDTO(title, groups)
        }

        override fun newArray(size: Int): Array<NotificationSectionDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationSectionDTO> = Creator()
    }
}
