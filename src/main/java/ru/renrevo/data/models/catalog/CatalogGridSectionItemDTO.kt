/*
 * One item inside a grid section as Moshi reads it; every field is optional and defaults to null
 * when its key is absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CatalogGridSectionItemDTO(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "style") val style: CatalogGridSectionItemStyleDTO? = null,
    @Json(name = "picture") val picture: String? = null,
    @Json(name = "actionLink") val actionLink: String? = null,
)
