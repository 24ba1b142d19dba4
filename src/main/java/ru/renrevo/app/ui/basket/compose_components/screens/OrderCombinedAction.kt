/*
 * Turns a basket event sink into a no-argument callback that emits OnClickAddOrderNewWithMaster
 * each time it is invoked.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class OrderCombinedAction(private val action: (BasketEvent) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        action(BasketEvent.OnClickAddOrderNewWithMaster)
    }
}
