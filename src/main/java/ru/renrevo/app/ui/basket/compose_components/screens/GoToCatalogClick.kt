/*
 * Click callback that sends OnClickGoToCatalogBasket; both waiting-label buttons get their own
 * remembered instance.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class GoToCatalogClick(
    private val action: (BasketEvent) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        action(BasketEvent.OnClickGoToCatalogBasket)
    }
}
