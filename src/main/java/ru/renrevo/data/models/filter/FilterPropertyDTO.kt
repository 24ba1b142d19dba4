/*
 * Maps filter properties between Android parcels, JSON and the core FilterProperty model. Each
 * property is a range with bounds and a current window, a set option with a display name and
 * value, or the single empty object. Every subclass writes its fields to a Parcel in a fixed
 * order, and its CREATOR reads them back in that same order, so the two must be changed together.
 * The conversion helpers are extensions declared inside the sealed class, so they can be called
 * only where a FilterPropertyDTO is the implicit receiver, as in toFilterProperty.
 */
package ru.renrevo.data.models.filter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import ru.renrevo.core.model.filter.FilterProperty

/**
 * Subclasses override disabled and selected with their own constructor properties and pass them
 * up, so reading these through the base type gives the subclass's values.
 */
sealed class FilterPropertyDTO(
    open var disabled: Boolean = false,
    open var selected: Boolean = false,
) : Parcelable {

    fun EmptyDTO.toEmpty(): FilterProperty.Empty = FilterProperty.Empty

    /**
     * Copies all six fields unchanged, with no check that currentMin and currentMax lie within min
     * and max.
     */
    fun RangePropertyDTO.toRangeProperty(): FilterProperty.RangeProperty =
        FilterProperty.RangeProperty(
            min = min,
            max = max,
            currentMin = currentMin,
            currentMax = currentMax,
            disabled = disabled,
            selected = selected
        )

    fun SetPropertyDTO.toSetProperty(): FilterProperty.SetProperty =
        FilterProperty.SetProperty(
            displayName = displayName,
            value = value,
            disabled = disabled,
            selected = selected
        )

    @JsonClass(generateAdapter = true)
    data class SetPropertyDTO(
        val displayName: String,
        val value: String,
        override var disabled: Boolean = false,
        override var selected: Boolean = false,
    ) : FilterPropertyDTO(disabled, selected) {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeString(displayName)
                writeString(value)
                // Booleans are written as the ints 1 or 0 and read back as true for any nonzero
                // value.
                writeInt(if (disabled) 1 else 0)
                writeInt(if (selected) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<SetPropertyDTO> {

            /**
             * Reads fields in the order they were written; a null string in the parcel makes the
             * !! throw a NullPointerException.
             */
            override fun createFromParcel(parcel: Parcel): SetPropertyDTO =
                SetPropertyDTO(
                    displayName = parcel.readString()!!,
                    value = parcel.readString()!!,
                    disabled = parcel.readInt() != 0,
                    selected = parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<SetPropertyDTO?> = arrayOfNulls(size)
        }
    }

    @JsonClass(generateAdapter = true)
    data class RangePropertyDTO(
        val min: Float,
        val max: Float,
        var currentMin: Float = 0f,
        var currentMax: Float = 0f,
        override var disabled: Boolean = false,
        override var selected: Boolean = false,
    ) : FilterPropertyDTO(disabled, selected) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeFloat(min)
                writeFloat(max)
                writeFloat(currentMin)
                writeFloat(currentMax)
                writeInt(if (disabled) 1 else 0)
                writeInt(if (selected) 1 else 0)
            }
        }

        companion object CREATOR : Parcelable.Creator<RangePropertyDTO> {
            override fun createFromParcel(parcel: Parcel): RangePropertyDTO {
                return RangePropertyDTO(
                    min = parcel.readFloat(),
                    max = parcel.readFloat(),
                    currentMin = parcel.readFloat(),
                    currentMax = parcel.readFloat(),
                    disabled = parcel.readInt() != 0,
                    selected = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<RangePropertyDTO?> = arrayOfNulls(size)
        }
    }

    object EmptyDTO : FilterPropertyDTO() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The object has no state, so it writes a placeholder int, and createFromParcel
            // consumes that int to keep the parcel position in step before returning the
            // singleton.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyDTO> {
            override fun createFromParcel(parcel: Parcel): EmptyDTO {
                parcel.readInt()
                return EmptyDTO
            }

            override fun newArray(size: Int): Array<EmptyDTO?> = arrayOfNulls(size)
        }
    }

}
