/*
 * Reads a catalog section's promotions from JSON and maps them into core CategoryPromotion models,
 * field for field.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import ru.renrevo.core.model.catalog.CategoryPromotion
import ru.renrevo.core.model.catalog.CategoryPromotionsResponse

/**
 * The promotions of a catalog section (GET /v4/catalog/section/actions/).
 */
data class CategoryPromotionsResponseDTO(
    @Json(name = "actions") val actions: List<CategoryPromotionDTO>
)

/**
 * One promotion entry; its icon may be absent.
 */
data class CategoryPromotionDTO(
    @Json(name = "id") val id: Int,
    @Json(name = "name") val name: String,
    @Json(name = "icon") val icon: String?
)

/**
 * Keeps the list order; an empty list maps to an empty response.
 */
fun CategoryPromotionsResponseDTO.toCategoryPromotionsResponse(): CategoryPromotionsResponse =
    CategoryPromotionsResponse(actions = actions.map { CategoryPromotion(id = it.id, name = it.name, icon = it.icon) })
