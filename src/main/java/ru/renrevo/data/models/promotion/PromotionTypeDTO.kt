/*
 * Enumerates the two promotion types, each carrying a serializedName string, and makes the enum
 * Parcelable by writing and reading the constant's name.
 */
package ru.renrevo.data.models.promotion

import android.os.Parcel
import android.os.Parcelable

enum class PromotionTypeDTO(val serializedName: String) : Parcelable {
    COMMON("common"),
    PERSONAL("personal");

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR: Parcelable.Creator<PromotionTypeDTO> {
        override fun createFromParcel(parcel: Parcel): PromotionTypeDTO {
            // Reads the constant name, not serializedName; a null or unknown string throws.
            return PromotionTypeDTO.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<PromotionTypeDTO?> {
            return arrayOfNulls(size)
        }
    }
}
