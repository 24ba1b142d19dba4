/*
 * Moshi adapter that maps a size word to CatalogGridSectionItemSizeDTO: small, medium, large and
 * extralarge become S, M, L and XL, and any other string also becomes XL.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.catalog.CatalogGridSectionItemSizeDTO

class CatalogGridSectionItemSizeDeserializer {
    @FromJson
    fun fromJson(json: String): CatalogGridSectionItemSizeDTO {
        return when (json) {
            "medium" -> CatalogGridSectionItemSizeDTO.M
            "large" -> CatalogGridSectionItemSizeDTO.L
            "small" -> CatalogGridSectionItemSizeDTO.S
            "extralarge" -> CatalogGridSectionItemSizeDTO.XL
            else -> CatalogGridSectionItemSizeDTO.XL
        }
    }
}
