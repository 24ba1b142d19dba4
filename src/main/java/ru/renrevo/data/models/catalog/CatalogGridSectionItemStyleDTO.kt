/*
 * Holds one grid item's style as read from JSON: a required size plus optional colors and show
 * type, each null when its key is absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter set, Moshi uses CatalogGridSectionItemStyleDTOJsonAdapter for this type.
 */
@JsonClass(generateAdapter = true)
data class CatalogGridSectionItemStyleDTO(
    @Json(name = "size")
    val size: CatalogGridSectionItemSizeDTO,
    @Json(name = "bgColor")
    val bgColor: String? = null,
    @Json(name = "gridShowType")
    val type: CatalogGridSectionItemRuleImageDTO? = null,
    @Json(name = "textColor")
    val textColor: String? = null
)
