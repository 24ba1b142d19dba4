/*
 * Declares the hotkeys response DTO that Moshi reads. The JSON key "alertTemplates" fills
 * alertTemplate, and either field may be absent, which leaves it null.
 */
package ru.renrevo.data.models.catalog

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
public data class CatalogGridHotkeysResponseDTO(
  @Json(name = "alertTemplates") public val alertTemplate: PromoDialogTemplateDTO? = null,
  @Json(name = "catalogTab") public val catalogTab: List<CatalogTabDTO>? = null,
)
