/*
 * Wraps an optional ContentDTO under the JSON key "result".
 */
package ru.renrevo.data.models.content

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContentResponseDTO(
    @Json(name = "result")
    val result: ContentDTO?
)
