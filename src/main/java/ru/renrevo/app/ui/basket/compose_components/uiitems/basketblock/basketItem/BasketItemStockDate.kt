package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

/**
 * The hint under a basket item: the quantity that can be received today.
 */
data class BasketItemStockDate(val stockLimitPrice: String)
