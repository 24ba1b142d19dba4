/*
 * Holds a named group of carousel items taken from the JSON children array; both fields may be
 * absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogCarouselRecomDTO(
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "children")
    val catalogCarouselList: List<CatalogCarouselItemDTO>? = null,
)
