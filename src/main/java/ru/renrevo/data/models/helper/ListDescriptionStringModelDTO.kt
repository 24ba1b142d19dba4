/*
 * title must be passed, possibly as null; description may be null and is an empty list when
 * omitted.
 */
package ru.renrevo.data.models.helper

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ListDescriptionStringModelDTO(
    @Json(name = "title")
    val title: String?,
    @Json(name = "description")
    val description: List<String>? = emptyList(),
)
