/*
 * Holds pack weight, price, flag and plural forms, all nullable, and writes them to an Android
 * Parcel by hand. writeToParcel and Creator.createFromParcel must handle the fields in the same
 * order with the same presence flags, or every later field is misread.
 */
package ru.renrevo.data.models.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class DataPackDTO(
    @Json(name = "packWeight")
    val packWeight: Double?,
    @Json(name = "packPrice")
    val packPrice: Double?,
    @Json(name = "isPack")
    val isPack: Boolean?,
    @Json(name = "packPluralForms")
    val packPluralForms: List<String>?
) : Parcelable, Serializable {

    override fun describeContents() = 0

    /**
     * Each nullable scalar is preceded by an int flag, 1 for present and 0 for null; for example,
     * packWeight 2.5 writes 1 and then 2.5, while null writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (packWeight != null) {
            parcel.writeInt(1)
            parcel.writeDouble(packWeight)
        } else {
            parcel.writeInt(0)
        }
        if (packPrice != null) {
            parcel.writeInt(1)
            parcel.writeDouble(packPrice)
        } else {
            parcel.writeInt(0)
        }
        if (isPack != null) {
            parcel.writeInt(1)
            // The Boolean is stored as a second int, 1 or 0, after its presence flag.
            parcel.writeInt(if (isPack) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(packPluralForms)
    }

    class Creator : Parcelable.Creator<DataPackDTO> {
        override fun createFromParcel(parcel: Parcel): DataPackDTO {
            // Kotlin evaluates these arguments left to right, which matches the write order; each
            // flag read decides whether a value read follows.
            return DataPackDTO(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.createStringArrayList()
            )
        }

        override fun newArray(size: Int): Array<DataPackDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataPackDTO> = Creator()
    }
}
