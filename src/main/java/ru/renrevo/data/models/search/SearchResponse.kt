/*
 * Converts network search DTOs into core search models: toSearchResponse maps the body through
 * toSearchResult and the pager through toPaging, and toSearchResult maps each section and product
 * in list order.
 */
@file:JvmName("SearchResponseDTOKt")

package ru.renrevo.data.models.search

import ru.renrevo.core.model.search.SearchResponse
import ru.renrevo.core.model.search.SearchResult
import ru.renrevo.data.models.catalog.toCategory
import ru.renrevo.data.models.paging.toPaging
import ru.renrevo.data.models.product.toProduct

fun SearchResponseDTO.toSearchResponse(): SearchResponse {
    return SearchResponse(
        items = items.toSearchResult(),
        paging = paging.toPaging(),
    )
}

fun SearchResultDTO.toSearchResult(): SearchResult = SearchResult(
    sections = sections.map { it.toCategory() },
    products = products.map { it.toProduct() },
)
