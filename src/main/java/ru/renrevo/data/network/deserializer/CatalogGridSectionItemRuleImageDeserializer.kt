/*
 * Moshi adapter that maps the image rule string to CatalogGridSectionItemRuleImageDTO; only
 * "story" gives STORY, and "category" or any unrecognised string gives CATEGORY.
 */
package ru.renrevo.data.network.deserializer

import com.squareup.moshi.FromJson
import ru.renrevo.data.models.catalog.CatalogGridSectionItemRuleImageDTO

class CatalogGridSectionItemRuleImageDeserializer {
    @FromJson
    fun fromJson(json: String): CatalogGridSectionItemRuleImageDTO {
        return when (json) {
            "category" -> CatalogGridSectionItemRuleImageDTO.CATEGORY
            "story" -> CatalogGridSectionItemRuleImageDTO.STORY
            else -> CatalogGridSectionItemRuleImageDTO.CATEGORY
        }
    }
}
