/*
 * Carries the result of adding a payment binding: a success flag, several optional strings and two
 * optional integers, all defaulting to null, and makes them Parcelable and Serializable.
 * writeToParcel and the Creator must go through the fields in the same order. Each nullable
 * Boolean or Int takes a presence int followed by the value only when it is present, while strings
 * are written directly.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class PaymentBindingAddDTO(
    @Json(name = "success") val success: Boolean? = null,
    @Json(name = "successUrl") val successUrl: String? = null,
    @Json(name = "sbolBankInvoiceId") val sbolBankInvoiceId: String? = null,
    @Json(name = "bindOrderId") val bindOrderId: String? = null,
    @Json(name = "bindCheckPeriod") val bindCheckPeriod: Int? = null,
    @Json(name = "bindCheckInterval") val bindCheckInterval: Int? = null,
    @Json(name = "deepLink") val deepLink: String? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For example, success false writes 1 then 0, true writes 1 then 1, and null writes only
        // 0; the Creator turns any non-zero second int into true.
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        parcel.writeString(successUrl)
        parcel.writeString(sbolBankInvoiceId)
        parcel.writeString(bindOrderId)
        // This uses the same presence scheme as success: 42 writes 1 then 42, and null writes only
        // 0.
        if (bindCheckPeriod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bindCheckPeriod)
        }
        if (bindCheckInterval == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(bindCheckInterval)
        }
        parcel.writeString(deepLink)
    }

    class Creator : Parcelable.Creator<PaymentBindingAddDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentBindingAddDTO {
            // Each takeIf reads the presence int first and reads the value only when that int is
            // non-zero, so the number of ints consumed matches what writeToParcel wrote for that
            // field.
            return PaymentBindingAddDTO(
                success = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() != 0 },
                successUrl = parcel.readString(),
                sbolBankInvoiceId = parcel.readString(),
                bindOrderId = parcel.readString(),
                bindCheckPeriod = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                bindCheckInterval = parcel.readInt().takeIf { it != 0 }?.let { parcel.readInt() },
                deepLink = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PaymentBindingAddDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentBindingAddDTO> = Creator()
    }
}
