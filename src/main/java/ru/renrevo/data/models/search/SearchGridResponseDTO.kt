/*
 * Declares the search grid response with required result and pager parts, plus extension functions
 * that convert it and its nested parts to core model types.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.paging.PagingDTO
import ru.renrevo.core.model.search.CategoryGrid
import ru.renrevo.core.model.search.SearchGridResponse
import ru.renrevo.core.model.search.SearchResultGrid
import ru.renrevo.data.models.paging.toPaging
import ru.renrevo.data.models.product.toProduct
import ru.renrevo.data.models.promotion.toPromotion

@JsonClass(generateAdapter = true)
data class SearchGridResponseDTO(
    @Json(name = "result")
    val items: SearchResultGridDTO,
    @Json(name = "pager")
    val paging: PagingDTO
)

fun CategoryGridDTO.toCategoryGrid() = CategoryGrid(
    id = id,
    name = name
)

/**
 * Builds the core response by sending each part through its own mapper.
 */
fun SearchGridResponseDTO.toSearchGridResponse(): SearchGridResponse {
    return SearchGridResponse(
        items = items.toSearchResultGrid(),
        paging = paging.toPaging(),
    )
}

/**
 * Sections and products are mapped one to one in their order; offers stays null when absent
 * instead of becoming an empty list.
 */
fun SearchResultGridDTO.toSearchResultGrid(): SearchResultGrid {
    return SearchResultGrid(
        sections = sections.map { it.toCategoryGrid() },
        products = products.map { it.toProduct() },
        offers = offers?.map { it.toPromotion() },
    )
}
