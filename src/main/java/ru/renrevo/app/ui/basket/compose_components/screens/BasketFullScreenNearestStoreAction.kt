/*
 * A no-argument callback that sends OnClickNearestStoreButton to the stored event handler each
 * time it is invoked.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class BasketFullScreenNearestStoreAction(
    private val action: (BasketEvent) -> Unit
) : Function0<Unit> {
    override fun invoke() = action(ru.renrevo.app.ui.basket.BasketEvent.OnClickNearestStoreButton)
}
