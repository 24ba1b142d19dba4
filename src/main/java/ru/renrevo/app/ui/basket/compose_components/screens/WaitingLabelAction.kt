/*
 * Wraps the basket event sink in a no-argument callback that sends OnClickGoToCatalogBasket.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class WaitingLabelAction(private val action: (BasketEvent) -> Unit) :
    Function0<Unit> {
    override fun invoke() {
        action(BasketEvent.OnClickGoToCatalogBasket)
    }
}
