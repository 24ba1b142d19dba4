/*
 * Holds a required list of query entries read from the JSON key queries, with no default.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogSearchHistoryDTO(
    @Json(name = "queries") val queries: List<SearchQueryDTO>
)
