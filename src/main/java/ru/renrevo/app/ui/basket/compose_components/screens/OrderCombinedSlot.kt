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
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItemUi

/**
 * Box content slot that draws the combined-order item and routes its click to action.
 */
internal class OrderCombinedSlot(
    private val ui: OrderCombinedItemUi,
    private val action: (BasketEvent) -> Unit
) : Function3<BoxScope, Composer, Int, Unit> {
    fun renderOrderCombined(fullWidthBox: BoxScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: jump over this group.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    648033940,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.basket.compose_components.screens.BasketEmptyWithBlockNewOrderScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BasketEmptyWithBlockNewOrderScreen.kt:149)"
                )
            }
            val modifier = Modifier.padding(horizontal = 8.dp)
            // Reuse the remembered click handler unless the action changed.
            composer.startReplaceableGroup(761285345)
            // Start and end of this replaceable group must stay balanced and enclose only the
            // remember steps.
            val actionChanged = composer.changed(action)
            var onClick = composer.rememberedValue()
            // Composer.Empty marks a slot that was never written, so the first composition always
            // creates a handler.
            if (actionChanged || onClick === Composer.Empty) {
                onClick = OrderCombinedAction(action)
                composer.updateRememberedValue(onClick)
            }
            @Suppress("UNCHECKED_CAST")
            val clickHandler = onClick as () -> Unit
            composer.endReplaceableGroup()
            // Passing the remembered instance means OrderCombinedItem gets the same handler object
            // until action changes.
            OrderCombinedItem(
                modifier,
                ui,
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
        renderOrderCombined(p1, p2, p3)
    }
}
