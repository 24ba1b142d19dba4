/*
 * Carries two optional lists of payment options, allowedToAdd and bindings, which are decoded from
 * JSON and handed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must agree on one layout. For each list, in field order, there is an
 * int presence flag, then, if the list is present, its size and each element's own parcel data.
 * Both lists default to null, so a JSON key that is absent yields null rather than an empty list.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class PaymentTypesDTO(
    @Json(name = "allowedToAdd")
    val allowedToAdd: List<PaymentAllowedToAddDTO>? = null,
    @Json(name = "bindings")
    val bindings: List<PaymentBindingDTO>? = null
) : Parcelable, Serializable {

    override fun describeContents(): Int = 0

    /**
     * Example: allowedToAdd = null and a bindings list of two items write 0, then 1 and 2,
     * followed by the data of both bindings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (allowedToAdd == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(allowedToAdd.size)
            // Each element writes itself, so it must be read back by
            // PaymentAllowedToAddDTO.CREATOR at the same position.
            allowedToAdd.forEach { it.writeToParcel(dest, flags) }
        }
        if (bindings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(bindings.size)
            bindings.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class Creator : Parcelable.Creator<PaymentTypesDTO> {
        override fun createFromParcel(source: Parcel): PaymentTypesDTO =
            with(source) {
                PaymentTypesDTO(
                    // A zero flag means the list was written as null
                    if (readInt() == 0) {
                        null
                    } else {
                        // The list is presized to the written count and filled with exactly that
                        // many elements, which keeps the parcel position aligned for the bindings
                        // flag that follows.
                        val size = readInt()
                        ArrayList<PaymentAllowedToAddDTO>(size).also { list ->
                            repeat(size) {
                                list.add(PaymentAllowedToAddDTO.CREATOR.createFromParcel(source))
                            }
                        }
                    },
                    if (readInt() == 0) {
                        null
                    } else {
                        val size = readInt()
                        ArrayList<PaymentBindingDTO>(size).also { list ->
                            repeat(size) {
                                list.add(PaymentBindingDTO.CREATOR.createFromParcel(source))
                            }
                        }
                    }
                )
            }

        override fun newArray(size: Int): Array<PaymentTypesDTO?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentTypesDTO> = Creator()
    }
}
