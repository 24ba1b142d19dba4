/*
 * Exposes a zero-argument callback that reports OnClickInfoAddOrderWithMaster to the wrapped event
 * sink on every call.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class OrderListButtonAction(private val action: (BasketEvent) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        action(BasketEvent.OnClickInfoAddOrderWithMaster)
    }
}
