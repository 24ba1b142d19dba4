/*
 * Moshi model for tags, header and photo strings; each defaults to null when its key is absent.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TemplateDTO(
    @Json(name = "tags") val tags: String? = null,
    @Json(name = "header") val header: String? = null,
    @Json(name = "photo") val photo: String? = null
)
