/*
 * Holds one shop location parsed from JSON by a Moshi-generated adapter and lets it travel between
 * Android components as a Parcelable. writeToParcel writes the constructor properties in a fixed
 * order, and Creator.createFromParcel reads them back in that same order to rebuild the object.
 * The two types share no state beyond that ordering, so adding, removing or reordering any field
 * must be done in both places at once.
 */
package ru.renrevo.data.models.shop

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ShopLocationDTO(
    @Json(name = "id") var id: Int,
    @Json(name = "number") var number: String = "",
    @Json(name = "coords") var coords: CoordDTO,
    @Json(name = "region") var region: Int = -1,
    @Json(name = "city") var city: Int = -1,
    @Json(name = "subwayColor") var subwayColor: String? = null,
    @Json(name = "subwayStation") var subwayStation: String? = null,
    @Json(name = "subwayLine") var subwayLine: String? = null,
    @Json(name = "hasBadge") var hasBadge: Boolean = false,
    @Json(name = "hasParking") var hasParking: Boolean = false,
    @Json(name = "departments") var departments: DepartmentsDTO? = null,
    @Json(name = "tt_type_icons") var ttTypeIcons: List<TTTypeDataDTO> = listOf(),
    @Json(name = "fullAddress") var address: String,
    @Json(name = "lastPickupShop") var lastPickupShop: Boolean? = null,
    @Json(name = "default") val isDefault: Boolean? = null
) : Parcelable, Serializable {

    /**
     * Declared outside the constructor, so neither this nor userShop is written to the parcel, and
     * both reset to their defaults after a parcel round trip. Neither takes part in equals,
     * hashCode or copy.
     */
    @Json(name = "distance")
    var distance: Int? = null
    var userShop: Boolean = false

    class Creator : Parcelable.Creator<ShopLocationDTO> {
        override fun createFromParcel(parcel: Parcel): ShopLocationDTO {
            val id = parcel.readInt()
            // The non-null assertion holds because writeToParcel always writes number and address,
            // which are non-null Strings.
            val number = parcel.readString()!!
            // CoordDTO has no presence flag because coords is non-null and is written directly.
            val coords = parcelableCreator<CoordDTO>().createFromParcel(parcel)
            val region = parcel.readInt()
            val city = parcel.readInt()
            val subwayColor = parcel.readString()
            val subwayStation = parcel.readString()
            val subwayLine = parcel.readString()
            val hasBadge = parcel.readInt() != 0
            val hasParking = parcel.readInt() != 0
            // A leading int of 0 means the departments value was null and nothing follows it. Any
            // other value means a DepartmentsDTO follows.
            val departments = if (parcel.readInt() == 0) null
            else parcelableCreator<DepartmentsDTO>().createFromParcel(parcel)

            // The count prefix tells the reader how many TTTypeDataDTO entries to read.
            val ttTypeIconsSize = parcel.readInt()
            val ttTypeIcons = mutableListOf<TTTypeDataDTO>()
            for (i in 0 until ttTypeIconsSize) {
                ttTypeIcons.add(parcelableCreator<TTTypeDataDTO>().createFromParcel(parcel))
            }

            val address = parcel.readString()!!

            // A nullable Boolean takes one or two ints. null is stored as 0, false as 1,0 and true
            // as 1,1.
            val lastPickupShop = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val isDefault = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return ShopLocationDTO(
                id,
                number,
                coords,
                region,
                city,
                subwayColor,
                subwayStation,
                subwayLine,
                hasBadge,
                hasParking,
                departments,
                ttTypeIcons,
                address,
                lastPickupShop,
                isDefault
            )
        }

        override fun newArray(size: Int): Array<ShopLocationDTO?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ShopLocationDTO> = Creator()
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here must match the read order in Creator.createFromParcel. A mismatch shifts
     * every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(id)
            writeString(number)
            coords.writeToParcel(parcel, flags)
            writeInt(region)
            writeInt(city)
            writeString(subwayColor)
            writeString(subwayStation)
            writeString(subwayLine)
            writeInt(if (hasBadge) 1 else 0)
            writeInt(if (hasParking) 1 else 0)

            departments.let {
                if (it == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }

            // The size is written before the items so the reader knows how many TTTypeDataDTO
            // entries to read back.
            writeInt(ttTypeIcons.size)
            ttTypeIcons.forEach { item ->
                this.apply { item.writeToParcel(this, flags) }
            }
            writeString(address)
            if (lastPickupShop == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (lastPickupShop == true) 1 else 0)
            }

            // This uses the same flag-then-value encoding as lastPickupShop.
            if (this@ShopLocationDTO.isDefault == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (this@ShopLocationDTO.isDefault == true) 1 else 0)
            }
        }
    }
}
