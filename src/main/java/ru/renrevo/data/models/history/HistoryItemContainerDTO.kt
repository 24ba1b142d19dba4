package ru.renrevo.data.models.history

import history.HistoryEntry
import ru.renrevo.core.model.purchase.HistoryItemContainer

/**
 * Pairs a history entry with the type that classifies it.
 */
data class HistoryItemContainerDTO(
    val type: HistoryTypeDTO,
    val `obj`: HistoryEntry,
)

/**
 * Known payload DTOs are converted to their core models; any other obj is passed through
 * unchanged.
 */
fun HistoryItemContainerDTO.toHistoryItemContainer(): HistoryItemContainer {
    return HistoryItemContainer(
        type = type.toHistoryType(),
        obj = when (obj) {
            is ChequeMasterDTO -> (this.obj as ChequeMasterDTO).toChequeMaster()
            is TransactionDTO -> (this.obj as TransactionDTO).toTransaction()
            is HistoryGiftCardDTO -> (this.obj as HistoryGiftCardDTO).toHistoryGiftCard()
            else -> this.obj
        }
    )
}
