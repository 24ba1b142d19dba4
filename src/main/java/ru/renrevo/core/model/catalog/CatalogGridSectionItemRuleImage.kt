/*
 * Two values, STORY and CATEGORY, that the non-null CatalogGridSectionItemStyle.type can take.
 */
package ru.renrevo.core.model.catalog

enum class CatalogGridSectionItemRuleImage {
    STORY, CATEGORY
}
