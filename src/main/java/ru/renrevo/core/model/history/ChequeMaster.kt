/*
 * Groups a list of Cheque records under one shop, date and order flag, with three summary figures,
 * and exposes them as a HistoryEntry.
 */
package ru.renrevo.core.model.history

import history.HistoryEntry
import java.io.Serializable
import java.util.Date
import ru.renrevo.core.model.cheque.ShopLocationCheque

/**
 * The summary values are stored as given; nothing here derives them from cheques.
 */
data class ChequeMaster(
    val offlineOrder: String,
    val canRepeatOrder: Boolean,
    val shop: ShopLocationCheque,
    val date: Date,
    val summaryPrice: Double,
    val summary: Double,
    val summaryKgl: Double,
    val cheques: List<Cheque>
) : HistoryEntry, Serializable
