/*
 * Background and text colour strings, each defaulting to null.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogGridSubSectionItemStyle(
	val bgColor: String? = null,
	val textColor: String? = null
) : Serializable
