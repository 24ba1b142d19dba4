/*
 * Converts the hotkeys response DTO and its nested tab, action and style DTOs into core catalog
 * models, with one function per type. A null optional DTO field stays null in the model instead of
 * being mapped. Tab lists keep their order, and plain values such as names, pictures, links and
 * colours pass through unchanged.
 */
@file:JvmName("CatalogGridHotkeysResponseDTOKt")

package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogGridHotkeysResponse
import ru.renrevo.core.model.catalog.CatalogTab
import ru.renrevo.core.model.catalog.CatalogTabAction
import ru.renrevo.core.model.catalog.CatalogTabStyle
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

fun CatalogGridHotkeysResponseDTO.toCatalogGridHotkeysResponse(): CatalogGridHotkeysResponse {
    return CatalogGridHotkeysResponse(
        alertTemplate = alertTemplate?.toPromoDialogTemplate(),
        catalogTab = catalogTab?.map { it.toCatalogTab() }
    )
}

fun CatalogTabDTO.toCatalogTab(): CatalogTab {
    return CatalogTab(
        name = name,
        style = style?.toCatalogTabStyle(),
        picture = picture,
        action = action?.toCatalogTabAction()
    )
}

fun CatalogTabActionDTO.toCatalogTabAction(): CatalogTabAction {
    return CatalogTabAction(
        link = link
    )
}

fun CatalogTabStyleDTO.toCatalogTabStyle(): CatalogTabStyle {
    return CatalogTabStyle(
        bgColor = bgColor,
        textColor = textColor
    )
}
