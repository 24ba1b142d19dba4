/*
 * Maps the catalog DTOs to core model types, turning each section into a Category and converting
 * the promo template only when one is present.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.Category
import ru.renrevo.core.model.catalog.CategoryResponse
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

/**
 * Keeps section order, and a null promoDialogTemplate stays null.
 */
fun CategoryResponseDTO.toCategoryResponse(): CategoryResponse {
    return CategoryResponse(
        sections = sections.map { it.toCategory() },
        promoDialogTemplate = promoDialogTemplate?.toPromoDialogTemplate(),
    )
}

/**
 * Copies the five fields one to one, with no checks.
 */
fun CategoryDTO.toCategory(): Category = Category(
    id = id,
    parentId = parentId,
    name = name,
    isAvailable = isAvailable,
    icon = icon,
)
