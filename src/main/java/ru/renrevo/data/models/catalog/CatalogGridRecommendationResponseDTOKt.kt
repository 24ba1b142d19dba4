/*
 * Maps the catalog recommendation DTOs onto the core catalog models; the top-level converter calls
 * the nested ones down to single carousel items.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogCarouselItem
import ru.renrevo.core.model.catalog.CatalogCarouselItemStyle
import ru.renrevo.core.model.catalog.CatalogCarouselRecom
import ru.renrevo.core.model.catalog.CatalogGridRecommendationResponse
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

fun CatalogCarouselItemDTO.toCatalogCarouselItem(): CatalogCarouselItem {
    return CatalogCarouselItem(
        id = id,
        name = name,
        style = style?.toCatalogCarouselItemStyle(),
        picture = picture,
        action = action?.toCatalogTabAction()
    )
}

fun CatalogCarouselItemStyleDTO.toCatalogCarouselItemStyle(): CatalogCarouselItemStyle {
    return CatalogCarouselItemStyle(
        bgColor = bgColor,
        textColor = textColor
    )
}

fun CatalogCarouselRecomDTO.toCatalogCarouselRecom(): CatalogCarouselRecom {
    return CatalogCarouselRecom(
        name = name,
        catalogCarouselList = catalogCarouselList?.map { it.toCatalogCarouselItem() }
    )
}

fun CatalogGridRecommendationResponseDTO.toCatalogGridRecommendationResponse(): CatalogGridRecommendationResponse {
    return CatalogGridRecommendationResponse(
        alertTemplate = alertTemplate?.toPromoDialogTemplate(),
        catalogCarousel = catalogCarousel?.map { it.toCatalogCarouselRecom() }
    )
}
