/*
 * Holds the single nullable "content" string read from JSON.
 */
package ru.renrevo.data.models.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentDTO(
    @Json(name = "content")
    val content: String?
)
