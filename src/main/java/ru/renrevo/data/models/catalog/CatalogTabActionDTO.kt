/*
 * Holds a catalog tab action's optional link, null if absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogTabActionDTO(
    @Json(name = "link") val link: String? = null,
)
