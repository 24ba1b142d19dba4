/*
 * Lists the sizes a style's required size key may carry, matched by constant name.
 */
package ru.renrevo.data.models.catalog

enum class CatalogGridSectionItemSizeDTO {
    XL,
    L,
    M,
    S,
    ;
}
