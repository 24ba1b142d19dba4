/*
 * Shape of a search reply as Moshi reads it, where the JSON key "result" holds the items and
 * "pager" the paging, both required.
 */
package ru.renrevo.data.models.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.paging.PagingDTO

@JsonClass(generateAdapter = true)
data class SearchResponseDTO(
    @Json(name = "result") val items: SearchResultDTO,
    @Json(name = "pager") val paging: PagingDTO,
)
