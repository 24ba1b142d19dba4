/*
 * Holds order summaries and an optional promo dialog template; both default to null when absent.
 */
package ru.renrevo.core.model.ordershort

import java.io.Serializable

import ru.renrevo.core.model.promotionsdialog.PromoDialogTemplate

data class OrdersResponse(
    val orders: List<OrderShort>? = null,
    val promoDialogTemplate: PromoDialogTemplate? = null
) : Serializable
