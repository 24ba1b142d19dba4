/*
 * Declares four constants naming basket item loading types, with no behaviour.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem

enum class BasketItemLoadingsType {
    NONE, SWIPE_REMOVE, PRICE_QUANT, SLICE
}
