/*
 * Groups promo-code info, its action and a status message parsed from JSON, and makes them
 * Parcelable. Each nested object is preceded in the Parcel by an int flag, 0 for null and 1 for
 * present, so createFromParcel can rebuild nulls; reads must follow the exact write order info,
 * action, statusMessage or the fields shift.
 */
package ru.renrevo.data.models.basket

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PromoCodeDTO(
    @param:Json(name = "info")
    val info: InfoPromoCodeDTO? = null,
    @param:Json(name = "action")
    val actionPromoCode: ActionPromoCodeDTO? = null,
    @param:Json(name = "statusMessage")
    val statusMessage: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        if (info == null) writeInt(0) else { writeInt(1); info.writeToParcel(this, flags) }
        if (actionPromoCode == null) writeInt(0) else { writeInt(1); actionPromoCode.writeToParcel(this, flags) }
        // writeString accepts null and readString returns it, so statusMessage needs no flag.
        writeString(statusMessage)
    }
    companion object CREATOR : Parcelable.Creator<PromoCodeDTO> {
        override fun createFromParcel(parcel: Parcel): PromoCodeDTO {
            return PromoCodeDTO(
                if (parcel.readInt() == 0) null else InfoPromoCodeDTO.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcelableCreator<ActionPromoCodeDTO>().createFromParcel(parcel),
                parcel.readString(),
            )
        }
        override fun newArray(size: Int): Array<PromoCodeDTO?> = arrayOfNulls(size)
    }
}
