/*
 * A single shared callback that does nothing when the block dialog is requested.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

internal object BasketSetupNoOpBlockDialog : () -> Unit {
    override fun invoke() = Unit
}
