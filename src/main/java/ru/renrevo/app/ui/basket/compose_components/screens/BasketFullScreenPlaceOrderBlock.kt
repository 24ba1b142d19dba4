/*
 * When invoked as a composable BoxScope lambda, renders PlaceAdditionalOrderItem from the stored
 * UI model. Its clicks become BasketEvent.OnClickPlaceAdditionalOrder through
 * BasketFullScreenPlaceOrderClick.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItem
import ru.renrevo.app.ui.basket.compose_components.uiitems.PlaceAdditionalOrderItemUi

internal class BasketFullScreenPlaceOrderBlock(private val placeOrder: PlaceAdditionalOrderItemUi, private val action: (BasketEvent) -> Unit) : @Composable (BoxScope) -> Unit {
    @Composable
    override fun invoke(scope: BoxScope) {
        // Horizontal padding is 8 dp here, against 16 dp in most sibling blocks. remember(action)
        // reuses the click adapter until the action changes.
        PlaceAdditionalOrderItem(Modifier.padding(horizontal = 8.dp), placeOrder, remember(action) { BasketFullScreenPlaceOrderClick(action) })
    }
}
