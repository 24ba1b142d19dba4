/*
 * Carries lists of added and removed ExpandedKglItemDTO, mapped to the JSON keys add and rem.
 * writeToParcel and createFromParcel write and read these lists to and from a Parcel by hand.
 */
package ru.renrevo.data.models.payment

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class KglExpandedInfoDTO(
    @Json(name = "add")
    val addList: List<ExpandedKglItemDTO>,
    @Json(name = "rem")
    val remList: List<ExpandedKglItemDTO>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each list is written as its size followed by its items, add before rem; createFromParcel
        // reads in the same order, so both must change together.
        parcel.writeInt(addList.size)
        addList.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(remList.size)
        remList.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<KglExpandedInfoDTO> {
        override fun createFromParcel(parcel: Parcel): KglExpandedInfoDTO {
            val add = mutableListOf<ExpandedKglItemDTO>()
            parcel.apply {
                // A zero count leaves an empty list; each item must consume exactly what its
                // writeToParcel wrote or later reads shift.
                repeat(readInt()) {
                    add.add(parcelableCreator<ExpandedKglItemDTO>().createFromParcel(this))
                }
                val rem = mutableListOf<ExpandedKglItemDTO>()
                repeat(readInt()) {
                    rem.add(parcelableCreator<ExpandedKglItemDTO>().createFromParcel(this))
                }
                return KglExpandedInfoDTO(add, rem)

            }
        }

        override fun newArray(size: Int): Array<KglExpandedInfoDTO?> {
            return arrayOfNulls(size)
        }
    }
}
