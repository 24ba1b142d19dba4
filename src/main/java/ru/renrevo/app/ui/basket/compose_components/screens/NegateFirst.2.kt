package ru.renrevo.app.ui.basket.compose_components.screens

internal object NegateFirst : (Int) -> Int {
    /**
     * Returns the negated offset, so 40 becomes -40; Int.MIN_VALUE wraps to itself.
     */
    override fun invoke(offset: Int): Int = -offset
}
