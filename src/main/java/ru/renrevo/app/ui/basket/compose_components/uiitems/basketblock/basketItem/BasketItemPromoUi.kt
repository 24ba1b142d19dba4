/*
 * Pairs a product id with the list of promo entries shown for it.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

data class BasketItemPromoUi(
    val productId: String,
    val promoListUi: List<BasketItemPromoListUi>
)
