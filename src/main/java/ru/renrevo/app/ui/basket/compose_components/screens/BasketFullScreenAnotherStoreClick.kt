/*
 * Adapts an event callback into a no-argument click handler that always sends
 * BasketEvent.OnClickBasketAnotherStore.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

// class: BasketFullScreenAnotherStoreClick
internal class BasketFullScreenAnotherStoreClick(private val action: Function1<BasketEvent, Unit>) : Function0<Unit> {
    override fun invoke() {
        action(BasketEvent.OnClickBasketAnotherStore)
    }
}
