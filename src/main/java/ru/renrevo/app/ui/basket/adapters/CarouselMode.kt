/*
 * Lists two modes, adding to basket or selecting a gift.
 */
package ru.renrevo.app.ui.basket.adapters

enum class CarouselMode {
    addToBasket,
    selectGift
}
