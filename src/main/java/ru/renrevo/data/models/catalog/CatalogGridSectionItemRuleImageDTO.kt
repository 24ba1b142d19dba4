/*
 * Lists the show types a style's gridShowType key may carry, matched by constant name.
 */
package ru.renrevo.data.models.catalog

enum class CatalogGridSectionItemRuleImageDTO {
    STORY,
    CATEGORY,
    ;
}
