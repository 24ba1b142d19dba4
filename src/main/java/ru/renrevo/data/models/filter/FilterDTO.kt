/*
 * Holds one filter's data and carries it through an Android Parcel, including nested sub-filters.
 * writeToParcel and the Parcel constructor must handle fields in the same order: id, name,
 * disabled flag, measure, type name, property count and each property, then a sub-filter presence
 * flag, count and each sub-filter. CREATOR sends unparceling to that constructor.
 */
package ru.renrevo.data.models.filter

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import ru.renrevo.common.extensions.boolToInt

data class FilterDTO(
    val id: String,
    val displayName: String,
    val disabled: Boolean,
    val measure: String?,
    val type: TypeDTO,
    var properties: List<FilterPropertyDTO>,
    val subFilters: List<FilterDTO>?
) : Parcelable, Serializable {

    /**
     * The type is parceled by its constant name, not by value, so the constructor's valueOf throws
     * IllegalArgumentException if the read name matches no constant.
     */
    enum class TypeDTO(val value: String) {
        MANY_OF_SET("1"),
        ONE_OF_MANY("2"),
        RANGE("3"),
        YES_NO("4"),
        ONE_WAY_RANGE("5")
    }

    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        TypeDTO.valueOf(parcel.readString()!!),
        List(parcel.readInt()) {
            // Reads one property per counted element with this class's class loader, in the order
            // writeToParcel wrote them.
            parcel.readParcelable<FilterPropertyDTO>(FilterDTO::class.java.classLoader)
        } as List<FilterPropertyDTO>,
        if (parcel.readInt() == 0) {
            null
        } else {
            // Children are read by recursing into this constructor because writeToParcel writes
            // them with writeToParcel directly, with no class name before each one.
            List(parcel.readInt()) { FilterDTO(parcel) }
        }
    )

    /**
     * For YES_NO filters this returns only 0 or 1. For other filters it counts properties whose
     * selected flag is set, so three properties with two selected give 2.
     */
    fun calculateSelectedProperties(): Int {
        return if (type == TypeDTO.YES_NO) {
            // A yes/no filter counts as selected only through its "true" option
            val property = properties.firstOrNull {
                (it as? FilterPropertyDTO.SetPropertyDTO)?.value == true.boolToInt().toString()
            }
            if (property?.selected == true) 1 else 0
        } else {
            properties.count { it.selected }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(displayName)
        parcel.writeInt(if (disabled) 1 else 0)
        parcel.writeString(measure)
        parcel.writeString(type.name)
        parcel.writeInt(properties.size)
        properties.forEach { parcel.writeParcelable(it, flags) }
        // A null list writes only 0. An empty list writes 1 and then 0.
        if (subFilters == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subFilters.size)
            subFilters.forEach { it.writeToParcel(parcel, flags) }
        }
    }

    class Creator : Parcelable.Creator<FilterDTO> {
        override fun createFromParcel(parcel: Parcel): FilterDTO {
            return FilterDTO(parcel)
        }

        override fun newArray(size: Int): Array<FilterDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FilterDTO> = Creator()
    }

}
