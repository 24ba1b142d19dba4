/*
 * Holds the share link returned by the server.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShareUrlResponseDTO(
    @Json(name = "url") val url: String
)
