package ru.renrevo.data.models.history

import entry.HistoryEntry

/**
 * Pairs a history entry with the type that classifies it.
 */
data class HistoryItemContainerDTO(
    val type: HistoryTypeDTO,
    val `obj`: HistoryEntry,
)
