/*
 * Holds one payment binding that Moshi reads from JSON and that Android can pass through a Parcel
 * or Java serialization. writeToParcel and Creator.createFromParcel must handle the fields in the
 * same order.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class PaymentBindingDTO(
    @Json(name = "bindingId")
    val bindingId: String? = null,
    @Json(name = "paymentType")
    val paymentType: Int? = null,
    @Json(name = "label")
    val label: String? = null,
    @Json(name = "paymentSystem")
    val paymentSystem: String? = null,
    @Json(name = "reward")
    val reward: String? = null,
    @Json(name = "isInUse")
    val isInUse: Boolean? = null
) : Parcelable, Serializable {

    /**
     * Nullable Int and Boolean fields are written as a presence flag, 0 for null or 1 followed by
     * the value. For paymentType = 3 the parcel gets 1, 3, while null gets only 0; writeString
     * carries null strings itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bindingId)
        paymentType?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(label)
        parcel.writeString(paymentSystem)
        parcel.writeString(reward)
        isInUse?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PaymentBindingDTO> {
        override fun createFromParcel(parcel: Parcel): PaymentBindingDTO {
            return PaymentBindingDTO(
                bindingId = parcel.readString(),
                paymentType = if (parcel.readInt() == 0) null else parcel.readInt(),
                label = parcel.readString(),
                paymentSystem = parcel.readString(),
                reward = parcel.readString(),
                isInUse = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PaymentBindingDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentBindingDTO> = Creator()
    }

}
