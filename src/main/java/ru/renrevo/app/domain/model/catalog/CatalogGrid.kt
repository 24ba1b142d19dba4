/*
 * Converts the core catalog grid item size to the UI enum value of the same name, one to one. The
 * when has no else branch, so a new core size will not compile until it is mapped here.
 */
package ru.renrevo.app.domain.model.catalog

import ru.renrevo.core.model.catalog.CatalogGridSectionItemSize

fun CatalogGridSectionItemSize.toCatalogGridSectionItemSizeUIO(): CatalogGridSectionItemSizeUIO = when (this) {
    CatalogGridSectionItemSize.XL -> CatalogGridSectionItemSizeUIO.XL
    CatalogGridSectionItemSize.L -> CatalogGridSectionItemSizeUIO.L
    CatalogGridSectionItemSize.M -> CatalogGridSectionItemSizeUIO.M
    CatalogGridSectionItemSize.S -> CatalogGridSectionItemSizeUIO.S
}
