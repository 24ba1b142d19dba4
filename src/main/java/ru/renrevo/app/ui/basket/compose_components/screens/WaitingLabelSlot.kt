package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketWaitingLabelContainer
import ru.renrevo.app.ui.basket.compose_components.uiitems.WaitingLabelUi

/**
 * Box content slot that draws the waiting label with 16 dp of padding and routes its click to
 * action.
 */
internal class WaitingLabelSlot(
    private val waitingLabel: WaitingLabelUi,
    private val action: (BasketEvent) -> Unit
) : Function3<BoxScope, Composer, Int, Unit> {
    fun renderWaitingLabel(
        fullWidthBoxBackground: BoxScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and the composer may skip: jump over this group.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1994528781,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:178)"
                )
            }
            val modifier = Modifier.padding(horizontal = 16.dp)
            // Reuse the remembered click handler unless the action changed.
            composer.startReplaceableGroup(761286576)
            // The handler is rebuilt only when action changes or nothing is stored yet. Otherwise
            // the stored one is reused.
            val actionChanged = composer.changed(action)
            var onClick = composer.rememberedValue()
            // Composer.Empty means the slot was never written, as on the first composition.
            if (actionChanged || onClick === Composer.Empty) {
                onClick = WaitingLabelAction(action)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = onClick as () -> Unit
            composer.endReplaceableGroup()
            // The two nulls fill the third and fourth parameters positionally, and the click
            // handler goes fifth. Keep this order if the signature changes.
            BasketWaitingLabelContainer(
                modifier,
                waitingLabel,
                null,
                null,
                clickHandler,
                composer,
                6,
                12
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        renderWaitingLabel(p1, p2, p3)
    }
}
