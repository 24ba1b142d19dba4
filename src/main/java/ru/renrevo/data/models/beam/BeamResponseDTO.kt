/*
 * Holds beams keyed by string plus an optional dialog template read from alertTemplates.
 */
package ru.renrevo.data.models.beam

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

@JsonClass(generateAdapter = true)
data class BeamResponseDTO(
    @Json(name = "beams") val beam: Map<String, BeamDTO>,
    @Json(name = "alertTemplates") val promoDialogTemplate: PromoDialogTemplateDTO?
)
