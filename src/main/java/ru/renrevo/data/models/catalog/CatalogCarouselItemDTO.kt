/*
 * Holds one carousel entry; only id lacks a default, so the adapter rejects JSON without id, while
 * the other four fields fall back to null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogCarouselItemDTO(
    @Json(name = "id")
    val id: Int,  // Идентификатор
    @Json(name = "name")
    val name: String? = null,  // Заголовок
    @Json(name = "style")
    val style: CatalogCarouselItemStyleDTO? = null,
    @Json(name = "picture")
    val picture: String? = null,  // Ссылка на фото
    @Json(name = "action")
    val action: CatalogTabActionDTO? = null,
)
