/*
 * Holds an optional title, reward and numeric payment type, all defaulting to null, and makes them
 * Parcelable. writeToParcel and the Creator must handle the fields in the same order: two strings,
 * then a flag int, followed by the value only when paymentType is present.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class PaymentAllowedToAddDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "reward") val reward: String? = null,
    @Json(name = "paymentType") val paymentType: Int? = null,
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(reward)
        // For example, a paymentType of 5 writes 1 then 5, while null writes only 0; the Creator
        // reads that 0 as absent and then reads no value.
        if (paymentType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(paymentType)
        }
    }

    class Creator : Parcelable.Creator<PaymentAllowedToAddDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentAllowedToAddDTO {
            return PaymentAllowedToAddDTO(
                title = parcel.readString(),
                reward = parcel.readString(),
                paymentType = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() }
            )
        }

        override fun newArray(size: Int): Array<PaymentAllowedToAddDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentAllowedToAddDTO> = Creator()
    }
}
