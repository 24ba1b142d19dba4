/*
 * Price state for BasketPriceContainer; a null totalDiscountPrice hides the whole price row.
 */
package ru.renrevo.app.ui.common.composecomponents.pricecontainer.basket

data class BasketPriceUi(
    val isSsg: Boolean,
    val totalDiscountPrice: Double?,
    val totalPrice: Double?
)
