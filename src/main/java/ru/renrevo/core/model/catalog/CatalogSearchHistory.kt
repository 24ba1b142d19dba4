/*
 * Wraps a required, non-null SearchQuery list with no default.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class CatalogSearchHistory(
	val queries: List<SearchQuery>
) : Serializable
