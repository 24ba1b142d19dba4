/*
 * Holds the subsection response. Every field defaults to null, so any JSON key may be absent, and
 * two Kotlin names differ from their JSON keys.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
data class CatalogGridSubSectionsResponseDTO(
    @Json(name = "alertTemplates") var alertTemplate: PromoDialogTemplateDTO? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "catalogGrid") val catalogCarousel: List<CatalogGridSubSectionItemDTO>? = null,
)
