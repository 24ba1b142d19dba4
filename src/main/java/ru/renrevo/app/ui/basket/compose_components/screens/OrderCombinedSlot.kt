/*
 * Supplies BoxScope content that draws the combined-order item from its UI model, with 8 dp
 * horizontal padding. The item's click is routed to the basket event sink as
 * OnClickAddOrderNewWithMaster.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderCombinedItemUi

internal class OrderCombinedSlot(private val ui: OrderCombinedItemUi,
    private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // Keying remember on action keeps the same OrderCombinedAction object while the sink stays
        // the same, so OrderCombinedItem gets a stable callback.
        OrderCombinedItem(Modifier.padding(horizontal = 8.dp), ui, remember(action) { OrderCombinedAction(action) })
    }
}
