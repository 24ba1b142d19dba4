/*
 * Click callback forwarding OnClickPlaceAdditionalOrder to action; BasketPlaceAdditionalOrderBlock
 * keeps it while action is unchanged.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class PlaceAdditionalOrderClick(
    private val action: (BasketEvent) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        action(BasketEvent.OnClickPlaceAdditionalOrder)
    }
}
