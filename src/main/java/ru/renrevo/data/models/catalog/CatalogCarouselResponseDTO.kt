/*
 * Wraps the list of carousels found under the JSON key carousel, null when absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogCarouselResponseDTO(
    @Json(name = "carousel")
    val carousel: List<CatalogCarouselDTO>? = null,
)
