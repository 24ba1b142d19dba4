/*
 * Lists the transaction types and shops that history can be filtered by.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

data class HistoryFilters(
    val transactionTypes: List<String>,
    val shops: List<HistoryFilterShop>): Serializable
