/*
 * Holds one order status as read from JSON, where only code is required, and moves it across
 * Android parcels by hand. writeToParcel and Creator.createFromParcel must keep the same field
 * order: four strings, the code's enum name, then active and ico, each preceded by an int flag
 * that is 0 for null.
 */
package ru.renrevo.data.models.order

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable

@JsonClass(generateAdapter = true)
data class OrderStatusDTO(
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "body") val body: String? = null,
    @Json(name = "subTitle") val subTitle: String? = null,
    @Json(name = "code") val code: OrderCodeDTO,
    @Json(name = "active") val active: Boolean? = null,
    @Json(name = "ico") val ico: OrderStatusSubTitleIconDTO? = null
) : Parcelable, Serializable {
    companion object {
        /**
         * JvmField exposes CREATOR as the static field that Android's parcel machinery reads.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OrderStatusDTO> = Creator()
    }

    class Creator : Parcelable.Creator<OrderStatusDTO> {
        override fun createFromParcel(parcel: Parcel): OrderStatusDTO {
            return OrderStatusDTO(
                title = parcel.readString(),
                description = parcel.readString(),
                body = parcel.readString(),
                subTitle = parcel.readString(),
                code = OrderCodeDTO.valueOf(parcel.readString()!!),
                active = parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                ico = parcel.readInt()
                    .let { if (it == 0) null else OrderStatusSubTitleIconDTO.valueOf(parcel.readString()!!) },
            )
        }

        override fun newArray(size: Int): Array<OrderStatusDTO?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(body)
        parcel.writeString(subTitle)
        parcel.writeString(code.name)
        if (active == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (active!!) 1 else 0)
        }
        if (ico == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(ico.name)
        }
    }
}
