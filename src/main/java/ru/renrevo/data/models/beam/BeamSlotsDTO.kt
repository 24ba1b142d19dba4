/*
 * Carries a max and filled slot pair, named as JSON fields and passed between Android components
 * as a Parcelable.
 */
package ru.renrevo.data.models.beam

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json

data class BeamSlotsDTO(
    @Json(name = "max") val max: Int,
    @Json(name = "filled") val filled: Int
) : Parcelable {
    /**
     * Reads max and then filled, the same order writeToParcel writes them. Swapping the order on
     * either side would swap the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(max)
        parcel.writeInt(filled)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BeamSlotsDTO> {
        override fun createFromParcel(parcel: Parcel): BeamSlotsDTO {
            return BeamSlotsDTO(parcel)
        }

        override fun newArray(size: Int): Array<BeamSlotsDTO?> {
            return arrayOfNulls(size)
        }
    }

}
