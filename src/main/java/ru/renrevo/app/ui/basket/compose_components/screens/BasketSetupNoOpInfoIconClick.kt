/*
 * A single shared callback that does nothing when the info icon is clicked.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

internal object BasketSetupNoOpInfoIconClick : () -> Unit {
    override fun invoke() = Unit
}
