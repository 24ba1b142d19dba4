/*
 * Holds three optional search texts, each a ListDescriptionModelDTO read from its own snake_case
 * key; a missing key leaves its property null.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogTextsResponseDTO(
    @Json(name = "search_text_m")
    val searchTextM: ListDescriptionModelDTO? = null,
    @Json(name = "search_text_o")
    val searchTextO: ListDescriptionModelDTO? = null,
    @Json(name = "search_text_all")
    val searchTextAll: ListDescriptionModelDTO? = null,
)
