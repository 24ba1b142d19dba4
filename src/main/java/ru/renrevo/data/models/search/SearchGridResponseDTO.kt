package ru.renrevo.data.models.search

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.renrevo.data.models.paging.PagingDTO

/**
 * The JSON keys differ from the property names: result maps to items and pager maps to paging.
 */
@JsonClass(generateAdapter = true)
data class SearchGridResponseDTO(
    @Json(name = "result")
    val items: SearchResultGridDTO,
    @Json(name = "pager")
    val paging: PagingDTO
)
