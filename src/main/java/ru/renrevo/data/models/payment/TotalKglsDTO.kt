/*
 * Pairs two KglItemDTO totals, read from the JSON keys add and rem, and parcels them by letting
 * each item write itself in that order.
 */
package ru.renrevo.data.models.payment

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TotalKglsDTO(
    @Json(name = "add") val totalAddKgls: KglItemDTO,
    @Json(name = "rem") val totalRemKgls: KglItemDTO
) : Parcelable {

    /**
     * Both items are non-null, so no presence flag is written; createFromParcel reads add first
     * and rem second, matching this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        totalAddKgls.writeToParcel(parcel, flags)
        totalRemKgls.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TotalKglsDTO> {
        override fun createFromParcel(parcel: Parcel): TotalKglsDTO {
            // The first item read becomes totalAddKgls, so swapping these lines would exchange the
            // two totals.
            return TotalKglsDTO(
                KglItemDTO.CREATOR.createFromParcel(parcel),
                KglItemDTO.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<TotalKglsDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TotalKglsDTO> = Creator()
    }
}
