/*
 * Box content that draws BasketUndoChangesButton with a 16 dp horizontal inset. It turns the
 * general basket event handler into a no-argument click callback that always sends
 * OnClickUndoChangeButton.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketUndoChangesButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.UndoChangesButtonUi

internal class BasketFullScreenUndoChangesButtonContent(private val undoChangesButtonUi: UndoChangesButtonUi,
    private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // remember keyed on action keeps the same click lambda across recompositions while the
        // handler stays the same, so the button is not given a new lambda each time. A different
        // handler builds a fresh lambda.
        BasketUndoChangesButton(Modifier.padding(horizontal = 16.dp), undoChangesButtonUi, remember(action) { { action(BasketEvent.OnClickUndoChangeButton) } })
    }
}
