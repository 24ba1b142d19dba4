/*
 * Holds a parsed promotions page: offers, pager, new-offer count and optional alert templates.
 */
package ru.renrevo.data.models.promotion

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.renrevo.data.models.paging.PagingDTO
import ru.renrevo.data.models.promotionsdialog.PromoDialogTemplateDTO

/**
 * Only alertTemplates may be null or absent; the generated adapter fails when any other key is
 * missing.
 */
@JsonClass(generateAdapter = true)
data class PromotionsResponseDTO(
    @Json(name = "offers") val promotions: List<PromotionDTO>,
    @Json(name = "pager") val paging: PagingDTO,
    @Json(name = "newOffersCount") val newOffersCount: Int,
    @Json(name = "alertTemplates") val promoDialogTemplate: PromoDialogTemplateDTO?
)
