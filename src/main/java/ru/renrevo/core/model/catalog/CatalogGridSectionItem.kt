/*
 * One grid entry: id, name, style, picture and actionLink, all defaulting to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogGridSectionItem(
    val id: Int? = null,
    val name: String? = null,
    val style: CatalogGridSectionItemStyle? = null,
    val picture: String? = null,
    val actionLink: String? = null
) : Serializable
