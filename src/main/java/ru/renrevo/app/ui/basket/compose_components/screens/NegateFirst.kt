/*
 * Converts any Number to Int and negates it, so 2.7 becomes -2.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

internal object NegateFirst : (Number) -> Int {
    override fun invoke(value: Number): Int = -value.toInt()
}
