/*
 * Holds the three paging counters that PagingDTOJsonAdapter reads from JSON and toPaging copies
 * into Paging.
 */
package ru.renrevo.data.models.paging

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PagingDTO(
    @Json(name = "totalCount") val totalCount: Int,
    @Json(name = "totalPages") val totalPages: Int,
    @Json(name = "currentPage") val currentPage: Int,
)
