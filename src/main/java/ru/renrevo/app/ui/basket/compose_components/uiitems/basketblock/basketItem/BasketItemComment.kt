package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

/**
 * The note under a basket item: the item's comment text.
 */
data class BasketItemComment(val comment: String)
