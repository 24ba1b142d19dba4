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
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketOrderDateLabel
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderListButton

/**
 * Box content slot that draws the order list button for dateLabel and routes its click to action.
 */
internal class OrderListButtonSlot(
    private val dateLabel: BasketOrderDateLabel,
    private val action: (BasketEvent) -> Unit
) : Function3<BoxScope, Composer, Int, Unit> {
    fun renderOrderListButton(fullWidthBox: BoxScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    881891277,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:163)"
                )
            }
            val modifier = Modifier.padding(horizontal = 8.dp)
            // Reuse the remembered click handler unless the action changed.
            composer.startReplaceableGroup(761285911)
            // A new action instance counts as changed here and replaces the stored handler. An
            // equal one keeps the old handler.
            val actionChanged = composer.changed(action)
            var onClick = composer.rememberedValue()
            // On first composition the slot holds Composer.Empty, so a handler is built even if
            // action did not change.
            if (actionChanged || onClick === Composer.Empty) {
                onClick = OrderListButtonAction(action)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = onClick as () -> Unit
            composer.endReplaceableGroup()
            // OrderListButton receives a stable handler, so a recomposition does not hand it a
            // fresh lambda each time.
            OrderListButton(
                modifier,
                dateLabel,
                clickHandler,
                composer,
                6,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    override fun invoke(p1: BoxScope, p2: Composer, p3: Int) {
        renderOrderListButton(p1, p2, p3)
    }
}
