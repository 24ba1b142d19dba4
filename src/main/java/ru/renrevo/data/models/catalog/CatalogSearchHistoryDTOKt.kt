/*
 * Maps the query list DTO to the core model, converting each entry positionally into its query
 * text and count, and keeping list order.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogSearchHistory
import ru.renrevo.core.model.catalog.SearchQuery

fun CatalogSearchHistoryDTO.toCatalogSearchHistory() = CatalogSearchHistory(
    queries = queries.map { it.toSearchQuery() }
)

fun SearchQueryDTO.toSearchQuery() =
    SearchQuery(
        query,
        count
    )
