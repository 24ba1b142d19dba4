/*
 * Holds one page of purchase history items, paging data, and a date range whose ends may each be
 * null.
 */
package ru.renrevo.core.model.purchase

import ru.renrevo.core.model.paging.Paging
import java.io.Serializable
import java.util.Date

data class PurchasesResponse(
    val history: List<HistoryItemContainer>,
    val dateFrom: Date?,
    val dateTo: Date?,
    val paging: Paging
) : Serializable
