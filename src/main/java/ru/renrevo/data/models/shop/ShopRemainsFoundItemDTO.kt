/*
 * Holds one found item's id, parsed from JSON and written to a Parcel. A Parcel has no nullable
 * int, so a presence flag is written before the value.
 */
package ru.renrevo.data.models.shop

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ShopRemainsFoundItemDTO(
    @Json(name = "id")
    val id: Int? = null
) : Parcelable, Serializable {
    class Creator : Parcelable.Creator<ShopRemainsFoundItemDTO> {
        override fun createFromParcel(source: Parcel) = ShopRemainsFoundItemDTO(
            if (source.readInt() == 0) null else source.readInt()
        )

        override fun newArray(size: Int): Array<ShopRemainsFoundItemDTO?> = Array(size) { null }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For id 7 the Parcel gets 1 then 7; for null it gets only 0, and Creator reads the second
        // int only after reading a 1.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
