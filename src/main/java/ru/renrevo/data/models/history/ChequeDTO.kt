/*
 * Holds one receipt record whose fields map to JSON keys through the Json names, and carries it
 * between Android components as a Parcelable. writeToParcel and Creator.createFromParcel must
 * handle fields in exactly the same order. That order is the strings, a serialized Date, ints and
 * doubles, the nested shop, a count-prefixed transaction list, and the boolean stored as an int.
 * CREATOR exposes the Creator under the static name the Android framework looks up.
 */
package ru.renrevo.data.models.history

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date

@JsonClass(generateAdapter = true)
data class ChequeDTO(
    @Json(name = "id")
    val id: String,

    @Json(name = "number")
    val number: String,

    @Json(name = "offlineOrder")
    val offlineOrder: String,

    @Json(name = "date")
    val date: Date,

    @Json(name = "region")
    val region: Int,

    @Json(name = "sum")
    val sum: Double,

    @Json(name = "sumPrice")
    val sumPrice: Double,

    @Json(name = "shop")
    val shop: ChequeShopDTO,

    @Json(name = "kglAdd")
    val kglAdd: Double,

    @Json(name = "discount")
    val discount: Double,

    @Json(name = "transactions")
    val transaction: List<TransactionDTO>,

    @Json(name = "canRepeatOrder")
    val canRepeatOrder: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(number)
            writeString(offlineOrder)
            // The Date goes through Java serialization, and createFromParcel casts the value
            // returned by readSerializable back to Date.
            writeSerializable(date)
            writeInt(region)
            writeDouble(sum)
            writeDouble(sumPrice)
            // The shop is written inline with no null marker, so the reader passes the parcel
            // straight to ChequeShopDTO.CREATOR.
            shop.writeToParcel(this, flags)
            writeDouble(kglAdd)
            writeDouble(discount)
            transaction.apply {
                // The count prefix tells the reader how many entries follow; an empty list writes
                // only 0.
                parcel.writeInt(size)
                forEach { it.writeToParcel(parcel, flags) }
            }
            // The flag is stored as 1 or 0, and the reader treats any non-zero value as true.
            writeInt(if (canRepeatOrder) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<ChequeDTO> {
        override fun createFromParcel(parcel: Parcel): ChequeDTO {
            // Each !! turns a null string read from the parcel into a NullPointerException instead
            // of a null field.
            return ChequeDTO(
                id = parcel.readString()!!,
                number = parcel.readString()!!,
                offlineOrder = parcel.readString()!!,
                date = parcel.readSerializable() as Date,
                region = parcel.readInt(),
                sum = parcel.readDouble(),
                sumPrice = parcel.readDouble(),
                shop = ChequeShopDTO.CREATOR.createFromParcel(parcel),
                kglAdd = parcel.readDouble(),
                discount = parcel.readDouble(),
                transaction = run {
                    // Example: a count of 3 reads three TransactionDTO records in their written
                    // order. A negative count makes the ArrayList constructor throw
                    // IllegalArgumentException.
                    val count = parcel.readInt()
                    val transactions = ArrayList<TransactionDTO>(count)
                    repeat(count) {
                        transactions.add(
                            parcelableCreator<TransactionDTO>().createFromParcel(
                                parcel
                            )
                        )
                    }
                    transactions
                },
                canRepeatOrder = parcel.readInt() != 0
            )
        }

        /**
         * Entries in the returned array stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<ChequeDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a real static field, the form that Parcelable lookup
         * expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChequeDTO> = Creator()
    }
}
