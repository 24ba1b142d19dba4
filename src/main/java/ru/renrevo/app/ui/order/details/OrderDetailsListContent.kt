/*
 * Unwraps five Compose State holders and hands their current values to OrderDetailsList, together
 * with two handlers that route list actions and info events to the fragment's view model.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import order.ButtonsOrderDetailState
import order.OrderDetailsStatusState
import order.OrderPageState
import app.order.delivery.OrderInfoScreenState

/** Список деталей заказа — содержимое экрана OrderDetailsFragment. */
@Composable
fun OrderDetailsListContent(
    orderDetails: State<OrderDetailsState>,
    orderDetailsStatusStates: State<OrderDetailsStatusState>,
    stateAboutOrder: State<OrderInfoScreenState>,
    stateStructureOrder: State<OrderPageState>,
    stateButtonsOrderDetail: State<ButtonsOrderDetailState>,
    fragment: OrderDetailsFragment
) {
    // Reading each value here ties this composable to those states, so it recomposes when any of
    // them changes; the handlers are new objects on every recomposition.
    OrderDetailsList(
        orderDetails.value,
        orderDetailsStatusStates.value,
        stateAboutOrder.value,
        stateStructureOrder.value,
        stateButtonsOrderDetail.value,
        DetailsActionHandler(fragment),
        InfoActionHandler(fragment)
    )
}
