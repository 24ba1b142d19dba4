/*
 * Pairs a required query string with an optional count that stays null unless set.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json

data class SearchQueryDTO(
	@Json(name = "query")
	val query: String,

	@Json(name = "count")
	val count: Int? = null
)
