/*
 * Click callback sending OnClickUndoChangeButton to action on every invoke; BasketUndoChangesBlock
 * remembers it per action.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import ru.renrevo.app.ui.basket.BasketEvent

internal class UndoChangesClick(
    private val action: (BasketEvent) -> Unit,
) : Function0<Unit> {

    override fun invoke() {
        action(BasketEvent.OnClickUndoChangeButton)
    }
}
