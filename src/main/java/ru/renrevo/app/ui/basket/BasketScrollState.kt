/*
 * Pairs a scroll position, default 0, with a flag, default false, for scrolling.
 */
package ru.renrevo.app.ui.basket

data class BasketScrollState(
    val position: Int = 0,
    val performScroll: Boolean = false
)
