/*
 * Holds the referral counts (total and pending) read from JSON and lets them travel through an
 * Android Parcel. Each nullable Int goes into the parcel as a presence flag, 0 or 1, followed by
 * the value only when it is present. The private Parcel constructor reads the fields back in that
 * same order, so it and writeToParcel must change together.
 */
package ru.renrevo.data.models.user

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReferralStatisticDTO(
    @Json(name = "total") val total: Int? = null,
    @Json(name = "pending") val pending: Int? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ReferralStatisticDTO> {
        override fun createFromParcel(parcel: Parcel) = ReferralStatisticDTO(parcel)

        override fun newArray(size: Int): Array<ReferralStatisticDTO?> = arrayOfNulls(size)
    }

    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        }
    )

    /**
     * For total = 5 and pending = null, the parcel receives 1, 5, 0. Reading it back takes the
     * flag 1 and then 5, and then the flag 0, which yields null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.total)
        }
        if (this.pending == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.pending)
        }
    }

    override fun describeContents(): Int = 0
}
