/*
 * Pairs a history type tag with a polymorphic HistoryEntry payload and converts both to the domain
 * HistoryItemContainer.
 */
package ru.renrevo.data.models.history

import history.HistoryEntry
import ru.renrevo.core.model.purchase.HistoryItemContainer

data class HistoryItemContainerDTO(
    val type: HistoryTypeDTO,
    val `obj`: HistoryEntry,
)

/**
 * The payload is converted according to its runtime class; any other HistoryEntry is passed
 * through as is.
 */
fun HistoryItemContainerDTO.toHistoryItemContainer(): HistoryItemContainer {
    return HistoryItemContainer(
        type = type.toHistoryType(),
        obj = when (obj) {
            is ChequeMasterDTO -> this.obj.toChequeMaster()
            is TransactionDTO -> this.obj.toTransaction()
            is HistoryGiftCardDTO -> this.obj.toHistoryGiftCard()
            else -> this.obj
        }
    )
}
