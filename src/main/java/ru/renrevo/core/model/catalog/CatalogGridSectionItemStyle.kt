/*
 * Size and type are non-null; colours may be null but have no defaults.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogGridSectionItemStyle(
    val size: CatalogGridSectionItemSize,
    val bgColor: String?,
    val type: CatalogGridSectionItemRuleImage,
    val textColor: String?
) : Serializable
