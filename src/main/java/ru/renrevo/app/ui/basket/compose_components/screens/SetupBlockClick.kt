/*
 * A no-argument callback that sends the basket setup click event to the supplied event handler
 * each time it is invoked.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class SetupBlockClick(
    private val action: (BasketEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        action(BasketEvent.OnClickBasketSetup)
    }
}
