/*
 * Describes a certificate entry with nullable fields that Moshi can read from JSON through a
 * generated adapter. It can also travel in an Android Parcel. writeToParcel and Creator must
 * handle the fields in the same order, using the same null-flag layout.
 */
package ru.renrevo.data.models.order

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CertificatesDTO(
    @Json(name = "number")
    val number: String? = null,
    @Json(name = "displayNumber")
    val displayNumber: String? = null,
    @Json(name = "type")
    val type: Int? = null,
    @Json(name = "amount")
    val amount: Double? = null,
    @Json(name = "selected")
    val selected: Boolean? = null
) : Parcelable {
    /**
     * The strings are written directly. Each nullable primitive is written as a presence int
     * followed by the value only when present. For example, type = 5 writes 1 then 5, while a null
     * type writes just 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(number)
        parcel.writeString(displayNumber)
        if (type == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(amount)
        }
        if (selected == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean is stored as the int 1 or 0, because a present value is written after its
            // presence flag.
            parcel.writeInt(if (selected) 1 else 0)
        }
    }

    /**
     * Returning 0 declares that the parcel contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CertificatesDTO> {
        /**
         * The reads mirror writeToParcel step by step. A presence flag of 0 yields null without
         * reading a value, and for selected any nonzero int is read as true. Changing the order on
         * only one side would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel): CertificatesDTO {
            return CertificatesDTO(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<CertificatesDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field named CREATOR, which is where Android looks
         * for a Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CertificatesDTO> = Creator()
    }
}
