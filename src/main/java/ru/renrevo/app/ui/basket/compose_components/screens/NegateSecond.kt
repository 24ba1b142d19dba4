/*
 * Truncates a Number to Int and then negates it, so -3.9 becomes 3.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

internal object NegateSecond : (Number) -> Int {
    override fun invoke(value: Number): Int = -value.toInt()
}
