/*
 * Wraps the order details list in an Accompanist SwipeRefresh. A pull asks the view model to
 * reload the fragment's order, and the state holders pass unchanged to OrderDetailsListContent.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import order.ButtonsOrderDetailState
import order.OrderDetailsStatusState
import order.OrderPageState
import app.order.delivery.OrderInfoScreenState

/** Обёртка SwipeRefresh → OrderDetailsListContent. */
@Composable
fun OrderDetailsRefreshContent(
    paddingValues: PaddingValues,
    fragment: OrderDetailsFragment,
    orderDetails: State<OrderDetailsState>,
    orderDetailsStatusStates: State<OrderDetailsStatusState>,
    stateAboutOrder: State<OrderInfoScreenState>,
    stateStructureOrder: State<OrderPageState>,
    stateButtonsOrderDetail: State<ButtonsOrderDetailState>
) {
    // Padding is applied first, so fillMaxSize fills only the space left inside the Scaffold's
    // padding.
    val modifier = Modifier.padding(paddingValues).fillMaxSize()
    // The refreshing flag is remembered as false. RefreshOrderDetails reads fragment.order at each
    // pull, not when this composable runs.
    SwipeRefresh(rememberSwipeRefreshState(false), RefreshOrderDetails(fragment), modifier) {
        OrderDetailsListContent(orderDetails, orderDetailsStatusStates, stateAboutOrder, stateStructureOrder, stateButtonsOrderDetail, fragment)
    }
}
