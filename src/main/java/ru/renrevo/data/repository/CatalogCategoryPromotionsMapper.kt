/*
 * Turns a category promotions DTO into the core CategoryPromotionsResponse by calling the DTO's
 * toCategoryPromotionsResponse extension.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.CategoryPromotionsResponse
import ru.renrevo.data.models.catalog.CategoryPromotionsResponseDTO
import ru.renrevo.data.models.catalog.toCategoryPromotionsResponse

internal val CatalogCategoryPromotionsMapper: (CategoryPromotionsResponseDTO) -> CategoryPromotionsResponse = { it.toCategoryPromotionsResponse() }
