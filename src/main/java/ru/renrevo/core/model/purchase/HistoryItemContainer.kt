/*
 * Pairs a history entry with its HistoryType tag; both are required and set once.
 */
package ru.renrevo.core.model.purchase

import history.HistoryEntry
import java.io.Serializable

data class HistoryItemContainer(
    val type: HistoryType,
    val obj: HistoryEntry
) : Serializable
