/*
 * Describes one basket item, with an id, an isSsg flag, a name and a note, mapped from JSON keys
 * of the same names; it can be sent through a Parcel or through Java serialization. In the Parcel
 * form, each nullable Int or Boolean is written as a presence int, then the value, and the strings
 * are written directly.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ItemDTO(
    @Json(name = "id")
    val id: Int? = null,
    @Json(name = "isSsg")
    val isSsg: Boolean? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "note")
    val note: String? = null
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // 0 means null; otherwise 1 is written and then the value, so the reader must take the
        // marker before the value.
        if (id == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(id)
        }
        if (isSsg == null) out.writeInt(0)
        else{
            out.writeInt(1)
            // The Boolean is stored as 1 or 0 and read back as true when the int is nonzero.
            out.writeInt(if (isSsg) 1 else 0)
        }
        out.writeString(name)
        out.writeString(note)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ItemDTO> {
        override fun createFromParcel(parcel: Parcel): ItemDTO {
            // Reads follow the write order: id marker, id, isSsg marker, isSsg, name, note; any
            // change to writeToParcel must be mirrored here.
            return ItemDTO(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<ItemDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ItemDTO> = Creator()
    }

}
