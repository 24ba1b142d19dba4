/*
 * Converts the promotions DTO to the core PromotionsResponse, mapping each nested part with its
 * own converter; JvmName sets the Java facade class to PromotionsResponseDTOKt.
 */
@file:JvmName("PromotionsResponseDTOKt")

package ru.renrevo.data.models.promotion

import ru.renrevo.core.model.paging.Paging
import ru.renrevo.core.model.promotion.PromotionsResponse
import ru.renrevo.data.models.paging.toPaging
import ru.renrevo.data.models.promotionsdialog.toPromoDialogTemplate

fun PromotionsResponseDTO.toPromotionsResponse(): PromotionsResponse {
    val list = this.promotions.map { it.toPromotion() }
    val paging: Paging = this.paging.toPaging()
    // Absent alert templates stay null.
    val promoDialogTemplate = this.promoDialogTemplate?.toPromoDialogTemplate()
    return PromotionsResponse(list, paging, this.newOffersCount, promoDialogTemplate)
}
