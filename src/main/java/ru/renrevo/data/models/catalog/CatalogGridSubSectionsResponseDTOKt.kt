/*
 * Converts the catalog subsection DTOs into core model objects field by field, descending into
 * nested styles, items and the alert template. Null nested DTOs and a null item list stay null
 * rather than becoming empty or default objects.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.CatalogGridSubSectionItem
import ru.renrevo.core.model.catalog.CatalogGridSubSectionItemStyle
import ru.renrevo.core.model.catalog.CatalogGridSubSectionsResponse
import ru.renrevo.core.model.catalog.SectionId
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

fun CatalogGridSubSectionItemDTO.toCatalogGridSubSectionItem() = CatalogGridSubSectionItem(
    id = id,
    name = name,
    style = style?.toCatalogGridSubSectionItemStyle(),
    picture = picture
)

fun CatalogGridSubSectionItemStyleDTO.toCatalogGridSubSectionItemStyle() =
    CatalogGridSubSectionItemStyle(
        bgColor = bgColor,
        textColor = textColor
    )

/**
 * An empty catalogCarousel maps to an empty list. Each item is converted in order through
 * toCatalogGridSubSectionItem.
 */
fun CatalogGridSubSectionsResponseDTO.toCatalogGridSubSectionsResponse() =
    CatalogGridSubSectionsResponse(
        alertTemplate = alertTemplate?.toPromoDialogTemplate(),
        name = name,
        catalogCarousel = catalogCarousel?.map { it.toCatalogGridSubSectionItem() }
    )

/**
 * Only the sectionId value is carried over into the core SectionId.
 */
fun SectionIdDTO.toSectionId() =
    SectionId(
        sectionId = sectionId
    )
