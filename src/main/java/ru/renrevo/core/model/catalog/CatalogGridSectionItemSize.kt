/*
 * Four sizes used by CatalogGridSectionItemStyle.size; declaration order gives XL ordinal 0.
 */
package ru.renrevo.core.model.catalog

enum class CatalogGridSectionItemSize {
    XL, L, M, S
}
