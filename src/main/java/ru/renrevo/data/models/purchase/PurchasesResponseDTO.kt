/*
 * Holds the purchases response as it arrives in JSON: a history list, a pager and an optional date
 * range, with the wire keys renamed to Kotlin properties.
 */
package ru.renrevo.data.models.purchase

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.history.HistoryItemContainerDTO
import ru.renrevo.data.models.paging.PagingDTO
import java.util.Date

/**
 * Only the dates are nullable, so a missing or null history or pager fails parsing.
 */
@JsonClass(generateAdapter = true)
data class PurchasesResponseDTO(
    @Json(name = "history") val history: List<HistoryItemContainerDTO>,
    @Json(name = "pager") val paging: PagingDTO,
    @Json(name = "date_from") val dateFrom: Date?,
    @Json(name = "date_to") val dateTo: Date?
)
