/*
 * Grid form of a search body, where sections use CategoryGridDTO, products are required, and
 * offers may be missing or null and defaults to null.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.product.ProductDTO
import ru.renrevo.data.models.promotion.PromotionDTO

@JsonClass(generateAdapter = true)
data class SearchResultGridDTO(
    @Json(name = "sections") val sections: List<CategoryGridDTO>,
    @Json(name = "products") val products: List<ProductDTO>,
    @Json(name = "offers") val offers: List<PromotionDTO>? = null,
)
