/*
 * Holds an info text and two optional ints, kglAdd and type, mapped from JSON keys of the same
 * names; it can be sent through a Parcel or through Java serialization. In the Parcel form, the
 * string comes first, then each int is written as a presence marker followed by its value.
 * createFromParcel reads in exactly that order.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class KglInfoDTO(
    @Json(name = "info")
    val info: String? = null,
    @Json(name = "kglAdd")
    val kglAdd: Int? = null,
    @Json(name = "type")
    val type: Int? = null
) : Parcelable, Serializable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(info)
        // A 0 marker stands for null; a 1 marker is followed by the value.
        if (kglAdd == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(kglAdd)
        }
        if (type == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(type)
        }
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<KglInfoDTO> {
        override fun createFromParcel(parcel: Parcel): KglInfoDTO {
            // The reads follow the write order: info, kglAdd marker and value, then type marker
            // and value.
            return KglInfoDTO(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<KglInfoDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KglInfoDTO> = Creator()
    }
}
