package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderListButton
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketOrderDateLabel

// Box content of the full basket screen that shows the order list button.
internal fun BasketFullScreenOrderListButtonContent(
    orderDateLabel: BasketOrderDateLabel,
    action: (BasketEvent) -> Unit,
): @Composable BoxScope.() -> Unit = {
    OrderListButton(
        modifier = Modifier.padding(horizontal = 8.dp),
        state = orderDateLabel,
        onClick = remember(action) { OrderListButtonClickHandler(action) },
    )
}
