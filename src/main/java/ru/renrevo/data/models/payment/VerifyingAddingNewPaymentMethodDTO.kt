/*
 * Holds a nullable success flag and a binding id, decoded from JSON and transferable through an
 * Android Parcel or Java serialization.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
class VerifyingAddingNewPaymentMethodDTO(
    @Json(name = "isBindingSuccess") val isBindingSuccess: Boolean? = null,
    @Json(name = "bindingId") val bindingId: String? = null,
) : Parcelable, Serializable {

    // A null flag is written as a single 0; otherwise a 1 is written before the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The when runs before the outer writeInt, so its inner writeInt(1) lands first as the
        // presence flag and the returned 1 or 0 follows as the value. For example, false writes 1
        // then 0, while null writes only 0.
        parcel.writeInt(
            when (isBindingSuccess) {
                null -> 0
                true -> {
                    parcel.writeInt(1)
                    1
                }
                else -> {
                    parcel.writeInt(1)
                    0
                }
            }
        )
        parcel.writeString(bindingId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<VerifyingAddingNewPaymentMethodDTO> {
        override fun createFromParcel(parcel: Parcel): VerifyingAddingNewPaymentMethodDTO {
            return VerifyingAddingNewPaymentMethodDTO(
                if (parcel.readInt() == 0) null else (parcel.readInt() != 0),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VerifyingAddingNewPaymentMethodDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VerifyingAddingNewPaymentMethodDTO> = Creator()
    }
}
