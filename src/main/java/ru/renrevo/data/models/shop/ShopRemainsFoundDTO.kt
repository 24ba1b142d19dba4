/*
 * Holds a search result made of an optional info block and an optional item list, read from JSON
 * and passed between Android components through a Parcel. The layout that writeToParcel produces
 * is read back by Creator in exactly the same order, so the two must change together.
 */
package ru.renrevo.data.models.shop

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ShopRemainsFoundDTO(
    @Json(name = "info")
    val info: ShopRemainsFoundInfoDTO? = null,
    @Json(name = "items")
    val items: List<ShopRemainsFoundItemDTO>? = null
) : Parcelable, Serializable {
    class Creator : Parcelable.Creator<ShopRemainsFoundDTO> {
        override fun createFromParcel(source: Parcel) = ShopRemainsFoundDTO(
            if (source.readInt() == 0) null else ShopRemainsFoundInfoDTO.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else mutableListOf<ShopRemainsFoundItemDTO>().apply {
                // Reads the count written before the items, then one item per count, so an empty
                // list comes back as an empty list rather than null.
                repeat(source.readInt()) {
                    add(ShopRemainsFoundItemDTO.CREATOR.createFromParcel(source))
                }
            }
        )

        override fun newArray(size: Int): Array<ShopRemainsFoundDTO?> = Array(size) { null }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (info == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            info.writeToParcel(dest, flags)
        }

        // Each nullable field is preceded by a 0 or 1 presence flag. For a null info and one item
        // with id 5, the stream is 0, 1, 1, 1, 5.
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(items.size)
            items.forEach { it.writeToParcel(dest, flags) }
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
