/*
 * Turns the basket event callback into a no-argument click listener that sends
 * OnClickAddOrderNewWithMaster.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class OrderCombinedItemClickHandler(
    private val action: (BasketEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        action(BasketEvent.OnClickAddOrderNewWithMaster)
    }
}
