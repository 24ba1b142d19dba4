/*
 * Click callback sending OnClickNearestStoreButton; remember(action) in BasketNearestStoreBlock
 * keeps one instance until action changes.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class NearestStoreClick(
    private val action: (BasketEvent) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        action(BasketEvent.OnClickNearestStoreButton)
    }
}
