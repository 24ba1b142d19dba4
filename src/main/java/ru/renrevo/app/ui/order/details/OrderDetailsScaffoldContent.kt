/*
 * Builds the order details screen as a Material 3 Scaffold with three slots: a top bar, a centred
 * floating slot that holds the confirm or repeat button, and the swipe-refresh list as the body.
 * All three slots read the same state holders. The body gets the Scaffold's padding so that it
 * does not sit under the top bar.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import order.ButtonsOrderDetailState
import order.OrderDetailsStatusState
import order.OrderPageState
import app.order.delivery.OrderInfoScreenState

/** Контент Scaffold экрана деталей заказа в OrderDetailsFragment. */
@Composable
fun OrderDetailsScaffoldContent(
    orderDetails: State<OrderDetailsState>,
    fragment: OrderDetailsFragment,
    stateButtonsOrderDetail: State<ButtonsOrderDetailState>,
    orderDetailsStatusStates: State<OrderDetailsStatusState>,
    stateAboutOrder: State<OrderInfoScreenState>,
    stateStructureOrder: State<OrderPageState>
) {
    val fabPosition = FabPosition.Center
    Scaffold(
        topBar = { OrderDetailsTopBarContent(orderDetails, fragment) },
        floatingActionButton = { OrderDetailsButtons(orderDetails, fragment, stateButtonsOrderDetail) },
        floatingActionButtonPosition = fabPosition
    ) { paddingValues ->
        OrderDetailsRefreshContent(paddingValues, fragment, orderDetails, orderDetailsStatusStates, stateAboutOrder, stateStructureOrder, stateButtonsOrderDetail)
    }
}
