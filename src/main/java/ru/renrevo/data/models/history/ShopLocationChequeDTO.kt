/*
 * Holds a shop location as Moshi reads it from JSON, and implements Android Parcelable by hand.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order. Nested
 * coords, icons and shops use their own Parcelable code. Lists are written as a count followed by
 * their elements, and the nullable default flag as a presence marker plus a value.
 */
package ru.renrevo.data.models.history

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import ru.renrevo.data.models.shop.CoordDTO
import ru.renrevo.data.models.shop.ShopDetailsDTO
import ru.renrevo.data.models.shop.TTTypeDataDTO

@JsonClass(generateAdapter = true)
data class ShopLocationChequeDTO(
    @Json(name = "id") var id: Int,
    @Json(name = "region") var region: Int = -1,
    @Json(name = "city") var city: Int = -1,
    @Json(name = "coords") var coords: CoordDTO,
    @Json(name = "fullAddress") var address: String,
    @Json(name = "subwayStation") var subwayStation: String? = null,
    @Json(name = "subwayLine") var subwayLine: String? = null,
    @Json(name = "subwayColor") var subwayColor: String? = null,
    @Json(name = "hasBadge") var hasBadge: Boolean = false,
    @Json(name = "hasParking") var hasParking: Boolean = false,
    @Json(name = "number") var number: String = "",
    @Json(name = "tt_type_icons") var ttTypeIcons: List<TTTypeDataDTO> = listOf(),
    @Json(name = "dpts_for_android") var shops: List<ShopDetailsDTO> = listOf(),
    @Json(name = "default") val isDefault: Boolean? = null
) : Parcelable, Serializable {

    /**
     * Declared outside the constructor, so it is left out of equals, hashCode and copy. Neither
     * this nor userShop is parcelled, so a rebuilt copy has null and false.
     */
    @Json(name = "distance") var distance: Int? = null
    var userShop: Boolean = false

    /**
     * The no-arg path sets region and city to 0 rather than the -1 defaults, and puts coords at
     * (0.0, 0.0).
     */
    constructor() : this(0, 0, 0, CoordDTO(0.0, 0.0), "")

    /**
     * This write order is the parcel format, so adding a field means changing both the writer and
     * the reader in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(region)
        parcel.writeInt(city)
        coords.writeToParcel(parcel, flags)
        parcel.writeString(address)
        parcel.writeString(subwayStation)
        parcel.writeString(subwayLine)
        parcel.writeString(subwayColor)
        // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
        parcel.writeInt(if (hasBadge) 1 else 0)
        parcel.writeInt(if (hasParking) 1 else 0)
        parcel.writeString(number)

        // The count prefix tells the reader how many elements follow. For example, two icons write
        // 2 and then both icons.
        parcel.writeInt(ttTypeIcons.size)
        ttTypeIcons.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeInt(shops.size)
        shops.forEach { it.writeToParcel(parcel, flags) }

        // A null isDefault writes [0], true writes [1, 1], and false writes [1, 0].
        isDefault?.let { defaultValue ->
            parcel.writeInt(1)
            parcel.writeInt(if (defaultValue) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ShopLocationChequeDTO> {
        override fun createFromParcel(source: Parcel): ShopLocationChequeDTO {
            with(source) {
                val id = readInt()
                val region = readInt()
                val city = readInt()
                val coords = parcelableCreator<CoordDTO>().createFromParcel(this)
                // The !! throws if a null string is read. The writer always writes these from
                // non-null properties.
                val address = readString()!!
                val subwayStation = readString()
                val subwayLine = readString()
                val subwayColor = readString()
                val hasBadge = readInt() != 0
                val hasParking = readInt() != 0
                val number = readString()!!

                val ttIcons = mutableListOf<TTTypeDataDTO>()
                // An empty list reads 0 and skips the loop.
                val icons = readInt()
                for (i in 0 until icons) {
                    ttIcons.add(parcelableCreator<TTTypeDataDTO>().createFromParcel(source))
                }
                val shops = mutableListOf<ShopDetailsDTO>()
                val s = readInt()
                for (i in 0 until s) {
                    shops.add(parcelableCreator<ShopDetailsDTO>().createFromParcel(source))
                }

                // The value int is read only when the presence marker is nonzero, which matches
                // the writer's two layouts.
                val isDefault = if (readInt() != 0) {
                    readInt() != 0
                } else null

                return ShopLocationChequeDTO(
                    id,
                    region,
                    city,
                    coords,
                    address,
                    subwayStation,
                    subwayLine,
                    subwayColor,
                    hasBadge,
                    hasParking,
                    number,
                    ttIcons,
                    shops,
                    isDefault
                )
            }
        }

        override fun newArray(size: Int): Array<ShopLocationChequeDTO?> {
            return arrayOfNulls(size)
        }
    }
}
