/*
 * Holds a tab's background and text colour strings, both optional and null when absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogTabStyleDTO(
    @Json(name = "bgColor") val bgColor: String? = null,
    @Json(name = "textColor") val textColor: String? = null,
)
