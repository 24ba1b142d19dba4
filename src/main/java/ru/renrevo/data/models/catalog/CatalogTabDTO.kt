/*
 * Describes one catalog tab: its name, style, picture and action, each optional and null when
 * missing from the JSON.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogTabDTO(
    @Json(name = "name") val name: String? = null,
    @Json(name = "style") val style: CatalogTabStyleDTO? = null,
    @Json(name = "picture") val picture: String? = null,
    @Json(name = "action") val action: CatalogTabActionDTO? = null,
)
