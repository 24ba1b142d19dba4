/*
 * Holds five optional text strings, each read from a JSON key with the same name as its property.
 * The object can be passed as an Android Parcelable and can also go through Java serialization.
 */
package ru.renrevo.data.models.basket

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ModalTextDTO(
    @Json(name = "noDate") val noDate: String? = null,
    @Json(name = "ExpressPickup") val ExpressPickup: String? = null,
    @Json(name = "ExpressDelivery") val ExpressDelivery: String? = null,
    @Json(name = "PredPickup") val PredPickup: String? = null,
    @Json(name = "PredDelivery") val PredDelivery: String? = null
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Writes the fields in declaration order, and createFromParcel reads them back in that same
     * order, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(noDate)
        writeString(ExpressPickup)
        writeString(ExpressDelivery)
        writeString(PredPickup)
        writeString(PredDelivery)
    }

    class Creator : Parcelable.Creator<ModalTextDTO> {
        override fun createFromParcel(source: Parcel): ModalTextDTO = ModalTextDTO(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<ModalTextDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModalTextDTO> = Creator()
    }
}
