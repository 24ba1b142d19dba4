/*
 * Holds the sections and products arrays of a search body, which toSearchResult maps to core
 * categories and products.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.Json
import ru.renrevo.data.models.catalog.CategoryDTO
import ru.renrevo.data.models.product.ProductDTO

data class SearchResultDTO(
    @Json(name = "sections") val sections: List<CategoryDTO>,
    @Json(name = "products") val products: List<ProductDTO>,
)
