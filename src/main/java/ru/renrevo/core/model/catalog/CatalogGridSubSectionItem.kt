/*
 * Required Int id; name, style and picture are optional, defaulting to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogGridSubSectionItem(
	val id: Int,
	val name: String? = null,
	val style: CatalogGridSubSectionItemStyle? = null,
	val picture: String? = null
) : Serializable
