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

// Box content of the full basket screen that shows the combined order item.
internal fun BasketFullScreenOrderCombinedItemContent(
    ui: OrderCombinedItemUi,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    OrderCombinedItem(
        modifier = Modifier.padding(horizontal = 8.dp),
        state = ui,
        onClick = remember(action) { OrderCombinedItemClickHandler(action) },
    )
}
