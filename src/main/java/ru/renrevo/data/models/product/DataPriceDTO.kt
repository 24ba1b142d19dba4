/*
 * Holds a product's price data, which a Moshi-generated adapter parses from JSON and which Android
 * passes between components as a Parcelable or through Java serialization. writeToParcel and
 * CREATOR.createFromParcel are a matched pair that handle the fields in constructor order. Adding,
 * removing or reordering a field means changing both methods together.
 */
package ru.renrevo.data.models.product

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Absent JSON keys take the constructor defaults; kglAdd, kglRem and priceMrc default to zero
 * rather than null.
 */
@JsonClass(generateAdapter = true)
data class DataPriceDTO(
    @Json(name = "price") val price: Double = 0.0,
    @Json(name = "actionPrice") val actionPrice: Double? = null,
    @Json(name = "conditionPrice") val conditionPrice: Int? = null,
    @Json(name = "unit") val unit: Int = 0,
    @Json(name = "measure") val measure: String = "",
    @Json(name = "kglAdd") val kglAdd: Int? = 0,
    @Json(name = "kglRem") val kglRem: Int? = 0,
    @Json(name = "priceForOne") val priceForOne: Double? = null,
    @Json(name = "pricePer100") val pricePer100: Double?,
    @Json(name = "unitPer100") val unitPer100: String?,
    @Json(name = "priceMrc") val priceMrc: Double? = 0.0,
    @Json(name = "priceMrcText") val priceMrcText: String? = null,
    @Json(name = "lu4Add") val lu4Add: Int?,
    @Json(name = "volume") val volume: String?
) : Parcelable, Serializable {

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DataPriceDTO> {
        /**
         * Reads each nullable number as an int flag and reads the value after it only when the
         * flag is nonzero. Strings are read directly. measure is asserted non-null because
         * writeToParcel always writes a non-null String for it.
         */
        override fun createFromParcel(parcel: Parcel): DataPriceDTO {
            return DataPriceDTO(
                parcel.readDouble(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataPriceDTO?> {
            return arrayOfNulls(size)
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(price)
        // A null actionPrice writes only 0, while 12.5 writes 1 and then 12.5, so the reader can
        // tell whether a double follows.
        if (actionPrice == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(actionPrice)
        }
        if (conditionPrice == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(conditionPrice)
        }
        parcel.writeInt(unit)
        parcel.writeString(measure)
        // A default of 0 is a value, not null, so kglAdd = 0 is written as 1 then 0 and is read
        // back as 0.
        if (kglAdd == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(kglAdd)
        }
        if (kglRem == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(kglRem)
        }
        if (priceForOne == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(priceForOne)
        }
        if (pricePer100 == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(pricePer100)
        }
        // Strings take no presence flag here, unlike the nullable numbers.
        parcel.writeString(unitPer100)
        if (priceMrc == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeDouble(priceMrc)
        }
        parcel.writeString(priceMrcText)
        if (lu4Add == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(lu4Add)
        }
        // New fields go at the end and must be read at the same position in createFromParcel.
        parcel.writeString(volume)
    }

}
