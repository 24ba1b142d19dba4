package ru.renrevo.core.model.basket

/**
 * The kind of product carousel shown in the basket.
 */
enum class CarouselType {
    SSG,
    LUCH,
    MEAT,
    REST,
    ACTION,
    GIFT
}
