package ru.renrevo.data.models.search

import ru.renrevo.core.model.search.CategoryGrid
import ru.renrevo.core.model.search.SearchGridResponse
import ru.renrevo.core.model.search.SearchResultGrid
import ru.renrevo.data.models.paging.toPaging
import ru.renrevo.data.models.product.toProduct
import ru.renrevo.data.models.promotion.toPromotion

/**
 * Maps id and name one-to-one into the domain CategoryGrid.
 */
fun CategoryGridDTO.toCategoryGrid() = CategoryGrid(
    id = id,
    name = name
)

fun SearchGridResponseDTO.toSearchGridResponse(): SearchGridResponse {
    return SearchGridResponse(
        items = items.toSearchResultGrid(),
        paging = paging.toPaging(),
    )
}

fun SearchResultGridDTO.toSearchResultGrid(): SearchResultGrid {
    return SearchResultGrid(
        sections = sections.map { it.toCategoryGrid() },
        products = products.map { it.toProduct() },
        offers = offers?.map { it.toPromotion() },
    )
}
