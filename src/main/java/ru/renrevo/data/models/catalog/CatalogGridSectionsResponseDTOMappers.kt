/*
 * Converts the catalog grid DTO tree into core model objects, descending from the response to
 * sections, items and item styles. The JvmName gives Java callers the class name
 * CatalogGridSectionsResponseDTOKt.
 */
@file:JvmName("CatalogGridSectionsResponseDTOKt")

package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogGridSection
import ru.renrevo.core.model.catalog.CatalogGridSectionItem
import ru.renrevo.core.model.catalog.CatalogGridSectionItemRuleImage
import ru.renrevo.core.model.catalog.CatalogGridSectionItemStyle
import ru.renrevo.core.model.catalog.CatalogGridSectionsResponse
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

internal fun CatalogGridSectionsResponseDTO.toCatalogGridSectionsResponse(): CatalogGridSectionsResponse {
    return CatalogGridSectionsResponse(
        alertTemplate = this.alertTemplate?.toPromoDialogTemplate(),
        catalogCarousel = this.catalogCarousel?.map { it.toCatalogGridSection() }
    )
}

internal fun CatalogGridSectionDTO.toCatalogGridSection(): CatalogGridSection {
    return CatalogGridSection(
        id = this.id,
        name = this.name,
        catalogCarouselList = this.catalogCarouselList?.map { it.toCatalogGridSectionItem() }
    )
}

internal fun CatalogGridSectionItemDTO.toCatalogGridSectionItem(): CatalogGridSectionItem {
    return CatalogGridSectionItem(
        id = this.id,
        name = this.name,
        style = this.style?.toCatalogGridSectionItemStyle(),
        picture = this.picture,
        actionLink = this.actionLink
    )
}

internal fun CatalogGridSectionItemStyleDTO.toCatalogGridSectionItemStyle(): CatalogGridSectionItemStyle {
    return CatalogGridSectionItemStyle(
        size = this.size.toCatalogGridSectionItemSize(),
        bgColor = this.bgColor,
        type = this.type?.toCatalogGridSectionItemRuleImage() ?: CatalogGridSectionItemRuleImage.CATEGORY,
        textColor = this.textColor
    )
}
