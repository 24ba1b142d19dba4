/*
 * A stateless callback that does nothing, used as the setup block's info icon click.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

internal object SetupBlockNoOpInfoIconClick : () -> Unit {
    override fun invoke() = Unit
}
