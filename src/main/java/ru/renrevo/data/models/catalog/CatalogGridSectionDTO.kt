/*
 * Grid section as Moshi reads it; the JSON "children" array fills catalogCarouselList, and absent
 * fields default to null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogGridSectionDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "children") val catalogCarouselList: List<CatalogGridSectionItemDTO>? = null
)
