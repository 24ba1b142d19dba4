/*
 * Holds one item id and its remaining quantity. Moshi reads it from JSON, and it is passed between
 * Android components as a Parcelable; the writer and CREATOR must handle the fields in the same
 * order.
 */
package ru.renrevo.data.models.shop

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ProductRemainsDTO(
    @Json(name = "id") val itemId: String? = null,
    @Json(name = "remain") val remain: Double? = null,
) : Parcelable, Serializable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(itemId)
        // A null remain writes only the flag 0, so createFromParcel skips readDouble. A remain of
        // 2.5 writes 1 and then 2.5, and any nonzero flag counts as present on reading.
        if (remain == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(remain)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ProductRemainsDTO> {
        override fun createFromParcel(parcel: Parcel): ProductRemainsDTO {
            return ProductRemainsDTO(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.let { parcel.readDouble() }
            )
        }

        override fun newArray(size: Int): Array<ProductRemainsDTO?> {
            return arrayOfNulls(size)
        }
    }
}
