/*
 * Negates an Int, so 5 gives -5; Int.MIN_VALUE overflows back to itself.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

// class: BasketFullScreenNegate1
internal object BasketFullScreenNegate1 : Function1<Int, Int> {
    override fun invoke(value: Int): Int {
        return -value
    }
}
