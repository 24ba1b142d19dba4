/*
 * Holds a hot key record whose fields are all optional, which Moshi builds from JSON and Android
 * can write to and rebuild from a Parcel. writeToParcel and createFromParcel must handle the same
 * fields in the same order. Each Int and Boolean field is preceded by a presence flag, while
 * strings are written directly because Parcel strings may be null.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotKeyDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "icon") val icon: String? = null,
    @Json(name = "title") val title: String? = null,
    @Json(name = "action") val action: String? = null,
    @Json(name = "userSort") val userSort: Int? = null,
    @Json(name = "isActive") val isActive: Boolean? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotKeyDTO> = Creator()
    }

    class Creator : Parcelable.Creator<HotKeyDTO> {
        // Nullable values are preceded by a presence flag (0 = null).
        override fun createFromParcel(source: Parcel): HotKeyDTO {
            // The arguments are evaluated left to right, which matches the write order; for
            // example, an id of 5 is read as flag 1 and then 5, while a null id consumes only a
            // single 0.
            return HotKeyDTO(
                if (source.readInt() == 0) null else source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<HotKeyDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val idVal = id
        if (idVal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(idVal)
        }
        dest.writeString(icon)
        dest.writeString(title)
        dest.writeString(action)

        val userSortVal = userSort
        if (userSortVal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(userSortVal)
        }

        val isActiveVal = isActive
        if (isActiveVal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is stored as 1 or 0 after its presence flag and is read back as
            // readInt() != 0.
            dest.writeInt(if (isActiveVal) 1 else 0)
        }
    }
}
