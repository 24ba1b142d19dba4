package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.basket.Basket

// The added basket needs no further handling.
fun onBasketReceived(basket: Basket) {
}
