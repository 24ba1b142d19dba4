/*
 * Draws the order-list button for a given date label as BoxScope content. The button's click
 * becomes an OnClickInfoAddOrderWithMaster event via OrderListButtonAction.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.BasketOrderDateLabel
import ru.renrevo.app.ui.basket.compose_components.uiitems.OrderListButton

internal class OrderListButtonSlot(private val dateLabel: BasketOrderDateLabel,
    private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // The wrapper is remembered per sink instance. Recompositions with the same sink reuse one
        // callback, and a new sink creates a fresh OrderListButtonAction.
        OrderListButton(Modifier.padding(horizontal = 8.dp), dateLabel, remember(action) { OrderListButtonAction(action) })
    }
}
