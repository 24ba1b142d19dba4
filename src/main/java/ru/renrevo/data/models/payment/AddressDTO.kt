/*
 * Holds an optional source and destination pair and writes it into an Android Parcel. Each part is
 * prefixed by an int flag, 0 for null and 1 for present. The Creator reads the flags and bodies
 * back in the same src-then-dst order.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AddressDTO(
    @Json(name = "src")
    var src: SrcDTO? = null,
    @Json(name = "dst")
    var dst: DstDTO? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag lets the reader tell null apart from a written SrcDTO, and this write order
        // must stay in step with createFromParcel.
        if (src == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            src!!.writeToParcel(out, flags)
        }
        if (dst == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            dst!!.writeToParcel(out, flags)
        }
    }

    class Creator : Parcelable.Creator<AddressDTO> {
        override fun createFromParcel(parcel: Parcel): AddressDTO {
            return AddressDTO(
                if (parcel.readInt() == 0) null else SrcDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else DstDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AddressDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressDTO> = Creator()
    }
}
