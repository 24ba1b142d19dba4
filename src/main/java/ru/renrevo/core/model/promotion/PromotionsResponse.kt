/*
 * Serializable page of promotions that holds a non-null list with its Paging data, a count of new
 * offers and an optional promo dialog template.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable
import ru.renrevo.core.model.paging.Paging
import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class PromotionsResponse(
    val promotions: List<Promotion>,
    val paging: Paging,
    val newOffersCount: Int,
    val promoDialogTemplate: PromoDialogTemplate?,
) : Serializable
