/*
 * Turns a basket event handler into a plain no-argument click callback that sends
 * OnClickBasketSetup.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class BasketSetupClick(
    private val action: (BasketEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        action(BasketEvent.OnClickBasketSetup)
    }
}
