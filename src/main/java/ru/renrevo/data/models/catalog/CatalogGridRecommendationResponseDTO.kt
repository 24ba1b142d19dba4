/*
 * Declares the grid recommendation response DTO for Moshi. The JSON key "alertTemplates" maps to
 * alertTemplate, and both fields default to null when absent.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
public data class CatalogGridRecommendationResponseDTO(
  @Json(name = "alertTemplates") public val alertTemplate: PromoDialogTemplateDTO? = null,
  @Json(name = "catalogCarousel") public val catalogCarousel: List<CatalogCarouselRecomDTO>? =
      null,
)
