/*
 * Maps the parsed purchases response onto the core PurchasesResponse, converting each history
 * entry and the pager while passing both dates through unchanged.
 */
@file:JvmName("PurchaseResponseDTOKt")

package ru.renrevo.data.models.purchase

import ru.renrevo.core.model.purchase.PurchasesResponse
import ru.renrevo.data.models.history.toHistoryItemContainer
import ru.renrevo.data.models.paging.toPaging

fun PurchasesResponseDTO.toPurchasesResponse() = PurchasesResponse(
    history.map { it.toHistoryItemContainer() },
    dateFrom,
    dateTo,
    paging.toPaging()
)
