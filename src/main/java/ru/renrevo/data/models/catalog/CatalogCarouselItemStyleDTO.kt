/*
 * Holds a carousel item's colour strings, both optional and null when absent from JSON.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogCarouselItemStyleDTO(
    @Json(name = "bgColor")
    val bgColor: String? = null,  // Цвет фона
    @Json(name = "textColor")
    val textColor: String? = null,  // Цвет текста
)
