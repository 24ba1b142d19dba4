package ru.renrevo.app.ui.order.details

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import order.ButtonsOrderDetailState
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import androidx.compose.ui.res.stringResource
import order.OrderDetailsAction

/** Нижняя панель действий: «Подтвердить заказ» или «Повторить заказ». */
@Composable
fun OrderDetailsButtons(
    orderDetails: State<OrderDetailsState>,
    fragment: OrderDetailsFragment,
    stateButtonsOrderDetail: State<ButtonsOrderDetailState>
) {
    // Nothing is drawn until the order details have loaded successfully. Any other state leaves
    // the button slot empty.
    val success = orderDetails.value as? OrderDetailsState.Success
    if (success != null) {
        // Confirmation takes priority: when payment is allowed, the repeat button is hidden even
        // if the order can be repeated. A null basket or null delivery info counts as not
        // allowed.
        if (success.order.basket?.deliveryInfo?.paymentAllowed == true) {
            // The confirm button always starts enabled, and remember keeps its state across
            // recompositions.
            val buttonState = remember { mutableStateOf<ActionButtonStates>(ActionButtonStates.Enabled) }
            ActionButton(
                text = "Подтвердить заказ",
                onClick = { fragment.viewModel.onActionOrderDetails(OrderDetailsAction.OnPayAction) },
                state = buttonState
            )
        } else if (success.order.canRepeatOrder == true) {
            // Unlike the confirm button, this one takes its enabled state from
            // stateButtonsOrderDetail.
            ActionButton(
                text = stringResource(MainResourceIds.repeatOrder),
                onClick = OrderRepeatClickHandler(fragment),
                state = mutableStateOf(stateButtonsOrderDetail.value.floatingActionButtonState)
            )
        }
    }
}
