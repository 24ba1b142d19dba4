/*
 * Identifies a slot by number, with an optional name and express flag, read from JSON and passed
 * between Android components as a Parcelable. Its fields are parcelled in the order slotNum, name,
 * isExpress.
 */
package ru.renrevo.data.models.delivery

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class SlotItemDTO(
    @Json(name = "slotNum") val slotNum: Int,
    @Json(name = "name") val name: String? = null,
    @Json(name = "isExpress") val isExpress: Boolean? = null
) : Parcelable, Serializable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(slotNum)
        parcel.writeString(name)
        // The nullable Boolean is written as a presence flag followed by a value: null gives 0,
        // true gives 1, 1, and false gives 1, 0.
        if (isExpress == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isExpress) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SlotItemDTO> {
        override fun createFromParcel(parcel: Parcel): SlotItemDTO = SlotItemDTO(
            parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<SlotItemDTO?> = arrayOfNulls(size)
    }
}
