/*
 * Shows the waiting-label container for a WaitingLabelUi as BoxScope content, padded 16 dp
 * horizontally. Its soft button is wired to send OnClickGoToCatalogBasket.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWaitingLabelContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.WaitingLabelUi

internal class WaitingLabelSlot(private val waitingLabel: WaitingLabelUi,
    private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The callback is passed by name as onClickSoftBtn. Because it is remembered against
        // action, it survives recomposition unless the sink instance changes.
        BasketWaitingLabelContainer(Modifier.padding(horizontal = 16.dp), waitingLabel, onClickSoftBtn = remember(action) { WaitingLabelAction(action) })
    }
}
