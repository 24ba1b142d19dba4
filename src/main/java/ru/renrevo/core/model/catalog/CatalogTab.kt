/*
 * Serializable catalog tab model whose name, style, picture and action all default to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogTab(
    val name: String? = null,
    val style: CatalogTabStyle? = null,
    val picture: String? = null,
    val action: CatalogTabAction? = null,
) : Serializable
