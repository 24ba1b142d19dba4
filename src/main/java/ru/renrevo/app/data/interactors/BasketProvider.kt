/*
 * Exposes the current basket for reading; the basket may be null.
 */
package ru.renrevo.app.data.interactors

import ru.renrevo.core.model.basket.Basket

interface BasketProvider {
    val currentBasket: Basket?
}
