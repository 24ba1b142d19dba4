/*
 * Holds an order's delivery destination address and free-text comment, read from the JSON keys
 * "dst" and "deliveryComment" and passed between Android components as a Parcelable. In the
 * parcel, an int flag comes first, then the address only when the flag is 1, then the comment
 * string. createFromParcel must read in exactly the order that writeToParcel writes.
 */
package ru.renrevo.data.models.order

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.data.models.user.UserAddressDTO

@JsonClass(generateAdapter = true)
data class DeliveryParametersOrderDetailsDTO(
    @Json(name = "dst") val destinationUserAddress: UserAddressDTO?,
    @Json(name = "deliveryComment") val deliveryComment: String?
) : Parcelable,
    Serializable {

    companion object CREATOR : Parcelable.Creator<DeliveryParametersOrderDetailsDTO> {
        override fun createFromParcel(parcel: Parcel): DeliveryParametersOrderDetailsDTO {
            // Kotlin evaluates arguments left to right, so the flag and address are read before
            // the comment, matching the write order.
            return DeliveryParametersOrderDetailsDTO(
                if (parcel.readInt() == 0) null else UserAddressDTO.CREATOR.createFromParcel(
                    parcel
                ), parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DeliveryParametersOrderDetailsDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (destinationUserAddress == null) {
            // The 0 flag tells the reader to skip address decoding and use null.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            destinationUserAddress.writeToParcel(parcel, flags)
        }
        parcel.writeString(deliveryComment)
    }

    override fun describeContents(): Int {
        return 0
    }
}
