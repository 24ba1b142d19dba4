/*
 * Turns a category response DTO into the core CategoryResponse by calling its toCategoryResponse
 * extension.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.catalog.CategoryResponse
import ru.renrevo.data.models.catalog.CategoryResponseDTO
import ru.renrevo.data.models.catalog.toCategoryResponse

internal val CatalogCategoriesMapper: (CategoryResponseDTO) -> CategoryResponse = { it.toCategoryResponse() }
