/*
 * Carries lists of added and removed InfoItemDTO, mapped to the JSON keys add and rem. For a
 * Parcel, writeToParcel and createFromParcel handle them by hand as two counted sequences.
 */
package ru.renrevo.data.models.payment

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PayInfoDTO(
    @Json(name = "add")
    val payInfoAdd: List<InfoItemDTO>,
    @Json(name = "rem")
    val payInfoRem: List<InfoItemDTO>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Layout is add count, add items, rem count, rem items; createFromParcel relies on this
        // order, and each InfoItemDTO writes itself inline with no class name before it.
        parcel.writeInt(payInfoAdd.size)
        payInfoAdd.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(payInfoRem.size)
        payInfoRem.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<PayInfoDTO> {
        override fun createFromParcel(parcel: Parcel): PayInfoDTO {
            val payInfoAdd = mutableListOf<InfoItemDTO>()
            parcel.apply {
                // Rebuilds items one by one through InfoItemDTO's creator; a count of 0 yields an
                // empty list.
                repeat(readInt()) {
                    payInfoAdd.add(parcelableCreator<InfoItemDTO>().createFromParcel(this))
                }
                val payInfoRem = mutableListOf<InfoItemDTO>()
                repeat(readInt()) {
                    payInfoRem.add(parcelableCreator<InfoItemDTO>().createFromParcel(this))
                }
                return PayInfoDTO(payInfoAdd, payInfoRem)

            }
        }

        override fun newArray(size: Int): Array<PayInfoDTO?> {
            return arrayOfNulls(size)
        }
    }
}
