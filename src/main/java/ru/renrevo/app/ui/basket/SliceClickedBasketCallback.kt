package ru.renrevo.app.ui.basket

import ru.renrevo.core.model.basket.Basket

// The resulting basket needs no further handling.
fun onBasketSliced(basket: Basket) {
}
