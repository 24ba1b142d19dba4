/*
 * Data class for the history filter options, with a Parcelable form and extension functions that
 * map it and its shop entries to the core HistoryFilters and HistoryFilterShop models field by
 * field.
 */
package ru.renrevo.data.models.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.filter.HistoryFilterShop
import ru.renrevo.core.model.filter.HistoryFilters

@JsonClass(generateAdapter = true)
data class HistoryFiltersDTO(
    @Json(name = "transactionTypes") val transactionTypes: List<String>,
    @Json(name = "shops") val shops: List<HistoryFilterShopDTO>
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the string list, then the shop count, then each shop written inline by its own
     * writeToParcel with no class name, so createFromParcel must read them back in that order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(transactionTypes)
        out.writeInt(shops.size)
        shops.forEach {
            it.writeToParcel(out, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<HistoryFiltersDTO> {
        override fun createFromParcel(parcel: Parcel): HistoryFiltersDTO {
            val transactionTypes = parcel.createStringArrayList()
            val count = parcel.readInt()
            // Sized from the stored count, so the shop creator is called exactly count times.
            val shops = ArrayList<HistoryFilterShopDTO>(count)
            repeat(count) {
                shops.add(HistoryFilterShopDTO.createFromParcel(parcel))
            }
            // The non-null assertion throws when the parcel held a null string list.
            return HistoryFiltersDTO(
                transactionTypes!!,
                shops
            )
        }

        override fun newArray(size: Int): Array<HistoryFiltersDTO?> {
            return arrayOfNulls(size)
        }
    }
}

fun HistoryFilterShopDTO.toHistoryFilterShop(): HistoryFilterShop {
    return HistoryFilterShop(
        number = number,
        region = region,
        address = address,
    )
}

fun HistoryFiltersDTO.toHistoryFilters(): HistoryFilters {
    return HistoryFilters(
        transactionTypes = transactionTypes,
        shops = shops.map { it.toHistoryFilterShop() },
    )
}
