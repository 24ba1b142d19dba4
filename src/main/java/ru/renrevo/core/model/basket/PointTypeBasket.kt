/*
 * Maps each of two constants to its lowercase string in value.
 */
package ru.renrevo.core.model.basket

enum class PointTypeBasket(val value: String) {
    Catalog("catalog"),
    Basket("basket")
}
