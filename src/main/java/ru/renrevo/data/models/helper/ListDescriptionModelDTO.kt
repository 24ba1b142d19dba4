/*
 * Pairs an optional title with a non-null list of StringsModelDTO entries, empty when omitted.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListDescriptionModelDTO(
    @Json(name = "title")
    val title: String? = null,
    @Json(name = "description")
    val description: List<StringsModelDTO> = emptyList(),
)
