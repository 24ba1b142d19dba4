/*
 * Adapts an event callback into a no-argument click handler that always sends
 * BasketEvent.OnClickBasketSetup.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

// class: BasketFullScreenSetupClick
internal class BasketFullScreenSetupClick(private val action: Function1<BasketEvent, Unit>) : Function0<Unit> {
    override fun invoke() {
        action(BasketEvent.OnClickBasketSetup)
    }
}
