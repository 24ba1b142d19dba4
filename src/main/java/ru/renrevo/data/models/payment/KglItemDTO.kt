/*
 * Holds a required kglAdd and an optional kglRem, mapped to JSON keys of the same names. For a
 * Parcel, the values are written as ints, with a presence flag before kglRem.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class KglItemDTO(
    @Json(name = "kglAdd")
    val kglAdd: Int,
    @Json(name = "kglRem")
    val kglRem: Int?,
) : Parcelable {

    /**
     * Reads in write order: kglAdd, then the flag, then kglRem only when the flag is non-zero;
     * e.g. 3 and 5 are stored as 3, 1, 5, while 3 and null are stored as 3, 0.
     */
    private constructor(parcel: Parcel) : this(
        kglAdd = parcel.readInt(),
        kglRem = if (parcel.readInt() == 0) null else parcel.readInt(),
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeInt(kglAdd)
            // A leading flag tells whether kglRem is present
            if (kglRem == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(kglRem)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<KglItemDTO> {
        override fun createFromParcel(parcel: Parcel): KglItemDTO {
            return KglItemDTO(parcel)
        }

        override fun newArray(size: Int): Array<KglItemDTO?> {
            return arrayOfNulls(size)
        }
    }

}
