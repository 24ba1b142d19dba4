/*
 * Groups optional promo code info, its action and a status message.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class PromoCode(
    val info: InfoPromoCode? = null,
    val actionPromoCode: ActionPromoCode? = null,
    val statusMessage: String? = null
) : Serializable
