/*
 * A shared callback that does nothing, passed in as the setup block's dialog callback.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

internal object SetupBlockNoOpBlockDialog : () -> Unit {
    override fun invoke() = Unit
}
