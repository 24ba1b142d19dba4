/*
 * Holds the title and subtitle of a search result, parsed from JSON and written to a Parcel as two
 * strings. Creator reads them back in the same order, title first, and a null string written to
 * the Parcel reads back as null.
 */
package ru.renrevo.data.models.shop

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ShopRemainsFoundInfoDTO(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "subTitle")
    val subTitle: String? = null
) : Parcelable, Serializable {
    class Creator : Parcelable.Creator<ShopRemainsFoundInfoDTO> {
        override fun createFromParcel(source: Parcel) = ShopRemainsFoundInfoDTO(
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int): Array<ShopRemainsFoundInfoDTO?> = Array(size) { null }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(subTitle)
    }

    companion object {
        @JvmField
        val CREATOR = Creator()
    }
}
