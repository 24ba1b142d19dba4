/*
 * Holds two booleans and a Long delay and copies them through an Android Parcel. No field is
 * nullable, so no presence flags are written.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CheckPaymentOrderDTO(
    @Json(name = "orderPaidStatus")
    val orderPaidStatus: Boolean,
    @Json(name = "orderCheckDelay")
    val orderCheckDelay: Long,
    @Json(name = "orderWaitPaid")
    val orderWaitPaid: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans are written as the ints 1 or 0. The int, long, int order must match
     * createFromParcel, whose arguments are read left to right.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (orderPaidStatus) 1 else 0)
        out.writeLong(orderCheckDelay)
        out.writeInt(if (orderWaitPaid) 1 else 0)
    }

    class Creator : Parcelable.Creator<CheckPaymentOrderDTO> {
        override fun createFromParcel(parcel: Parcel): CheckPaymentOrderDTO {
            return CheckPaymentOrderDTO(parcel.readInt() != 0, parcel.readLong(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CheckPaymentOrderDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CheckPaymentOrderDTO> = Creator()
    }
}
