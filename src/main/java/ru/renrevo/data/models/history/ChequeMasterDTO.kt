/*
 * Holds one history entry that groups cheques under an offline order; a Moshi-generated adapter
 * fills it from JSON, and it travels between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must use the same field order and encodings, or every later field is
 * read misaligned. toChequeMaster converts the entry and each nested cheque into core model
 * objects.
 */
package ru.renrevo.data.models.history

import history.HistoryEntry
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import ru.renrevo.core.model.history.Cheque
import ru.renrevo.core.model.history.ChequeMaster

/**
 * The wire keys "tt" and "checks" map onto shop and cheques; every other key matches its property
 * name.
 */
@JsonClass(generateAdapter = true)
data class ChequeMasterDTO(
    @Json(name = "offlineOrder")
    val offlineOrder: String,

    @Json(name = "canRepeatOrder")
    val canRepeatOrder: Boolean,

    @Json(name = "tt")
    val shop: ShopLocationChequeDTO,

    @Json(name = "date")
    val date: Date,

    @Json(name = "summaryPrice")
    val summaryPrice: Double,

    @Json(name = "summary")
    val summary: Double,

    @Json(name = "summaryKgl")
    val summaryKgl: Double,

    @Json(name = "checks")
    val cheques: List<ChequeDTO>
): Parcelable, HistoryEntry {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(offlineOrder)
        // Stored as an int; on read, any non-zero value becomes true.
        dest.writeInt(if (canRepeatOrder) 1 else 0)
        // The shop writes its own fields inline, and ShopLocationChequeDTO.CREATOR reads them back
        // at the same point.
        shop.writeToParcel(dest, flags)
        dest.writeSerializable(date)
        dest.writeDouble(summaryPrice)
        dest.writeDouble(summary)
        dest.writeDouble(summaryKgl)
        // The count goes first so the reader knows how many cheques follow; for an empty list,
        // only the zero is written.
        dest.writeInt(cheques.size)
        cheques.forEach { it.writeToParcel(dest, flags) }
    }

    class Creator : Parcelable.Creator<ChequeMasterDTO> {
        override fun createFromParcel(source: Parcel): ChequeMasterDTO {
            return ChequeMasterDTO(
                offlineOrder = source.readString()!!,
                canRepeatOrder = source.readInt() != 0,
                shop = ShopLocationChequeDTO.CREATOR.createFromParcel(source),
                date = source.readSerializable() as Date,
                summaryPrice = source.readDouble(),
                summary = source.readDouble(),
                summaryKgl = source.readDouble(),
                cheques = (0 until source.readInt()).map {
                    // The range end is read once, before any cheque, which matches the count
                    // written ahead of them.
                    ChequeDTO.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<ChequeMasterDTO?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android framework looks
         * for it when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ChequeMasterDTO> = Creator()
    }
}

/**
 * Cheque is built by position, so its arguments must follow its constructor order, and each
 * transaction is converted through toTransaction.
 */
fun ChequeMasterDTO.toChequeMaster() = ChequeMaster(
    offlineOrder,
    canRepeatOrder,
    shop.toShopLocationCheque(),
    date,
    summaryPrice,
    summary,
    summaryKgl,
    cheques.map { chequeDTO ->
        Cheque(
            chequeDTO.id,
            chequeDTO.number,
            chequeDTO.offlineOrder,
            chequeDTO.date,
            chequeDTO.region,
            chequeDTO.sum,
            chequeDTO.sumPrice,
            chequeDTO.shop.toChequeShop(),
            chequeDTO.kglAdd,
            chequeDTO.discount,
            chequeDTO.transaction.map { transactionDTO ->
                transactionDTO.toTransaction()
            },
            chequeDTO.canRepeatOrder
        )
    }
)
