/*
 * Holds the cheques that share one offline order, with their shop, date and summed totals, as an
 * entry for history lists and diffing.
 */
package ru.renrevo.app.domain.model

import app.adapter.DiffItem
import history.HistoryEntry
import java.util.Date
import ru.renrevo.core.model.cheque.ShopLocationCheque
import ru.renrevo.core.model.history.Cheque

data class ChequeMasterUIO(
    val offlineOrder: String,
    val canRepeatOrder: Boolean,
    val shop: ShopLocationCheque,
    val date: Date,
    val summaryPrice: Double,
    val summary: Double,
    val summaryKgl: Double,
    val cheques: MutableList<Cheque>,
) : HistoryEntry, DiffItem {
    /**
     * The tag is prefixed, so for offlineOrder "42" it is "ChequeMaster42", not the bare id a
     * ChequeUIO tag uses.
     */
    override fun uniqueTag(): String = "ChequeMaster$offlineOrder"
}
