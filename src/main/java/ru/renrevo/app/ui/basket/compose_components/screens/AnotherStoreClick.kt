/*
 * Adapts a basket event handler into a no-argument click callback that always sends
 * OnClickBasketAnotherStore.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class AnotherStoreClick(
    private val action: (BasketEvent) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        action(BasketEvent.OnClickBasketAnotherStore)
    }
}
