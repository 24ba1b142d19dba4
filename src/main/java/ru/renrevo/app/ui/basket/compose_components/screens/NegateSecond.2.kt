package ru.renrevo.app.ui.basket.compose_components.screens

internal object NegateSecond : (Int) -> Int {
    /**
     * Same mapping as NegateFirst: 12 becomes -12 and 0 stays 0.
     */
    override fun invoke(offset: Int): Int = -offset
}
