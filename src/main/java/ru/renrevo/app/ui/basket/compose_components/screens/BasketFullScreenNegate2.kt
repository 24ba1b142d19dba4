/*
 * Returns -value in the same way as BasketFullScreenNegate1, so -3 gives 3.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

// class: BasketFullScreenNegate2
internal object BasketFullScreenNegate2 : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -value
    }
}
