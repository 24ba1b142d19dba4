/*
 * Lists the three modes a carousel can run in: addToBasket, selectGift and main.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

enum class CarouselMode {
    addToBasket,
    selectGift,
    main
}
