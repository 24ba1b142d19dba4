/*
 * Wraps a basket event sink as a no-argument callback that sends OnClickBasketAnotherStore.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class AnotherStoreAction(private val action: (BasketEvent) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        action(BasketEvent.OnClickBasketAnotherStore)
    }
}
