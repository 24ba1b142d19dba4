/*
 * Shows the result of placing an order as a modal dialog picked by the current order state. The
 * view-model overload collects the state and passes it to the stateless overload, which maps each
 * state to a dialog. The paid, pending and failed states share one layout and differ only in
 * title, message string and first-button target. Idle and closed show dialogs with no message and
 * a no-op action. All navigation is left to the caller's three callbacks.
 */
package ru.renrevo.orders.orderPlaced.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import resources.R

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ModalDialog
import ru.renrevo.common.ui.basecompose.func.ModalDialogConfirm
import ru.renrevo.common.ui.basecompose.func.ModalDialogMessage
import ru.renrevo.orders.orderPlaced.OrderPlacedState
import ru.renrevo.orders.orderPlaced.OrderPlacedViewModel

import drawables.ButtonDrawables

/**
 * Binds the dialog to the view model, so it recomposes whenever a new order state is emitted.
 */
@Composable
fun OrderPlacedRender(
    viewModel: OrderPlacedViewModel,
    onClickGoToMain: () -> Unit,
    onClickGoToOrderDetails: (String) -> Unit,
    onClickGoToBasket: () -> Unit
) {
    // Reading .value of the collected state inside composition subscribes to it, so each new state
    // triggers recomposition. The state is then passed to the stateless overload.
    return OrderPlacedRender(
        state = viewModel.state.collectAsState().value,
        onClickGoToMain = onClickGoToMain,
        onClickGoToOrderDetails = onClickGoToOrderDetails,
        onClickGoToBasket = onClickGoToBasket
    )
}

/**
 * Takes the state directly, so it renders without a view model.
 */
@Composable
fun OrderPlacedRender(
    state: OrderPlacedState,
    onClickGoToMain: () -> Unit,
    onClickGoToOrderDetails: (String) -> Unit,
    onClickGoToBasket: () -> Unit
) {
    // A null orderNumber is formatted as "" so the message still renders. Pending sends its first
    // button to the basket instead of the main screen. The details button passes the state's
    // orderId. Each branch remembers its own button state, so switching states starts it again at
    // Enabled.
    when (state) {
        is OrderPlacedState.Paid -> ModalDialog(
            modifier = null,
            image = (ButtonDrawables.dialogImage),
            title = (state.message),
            message = (stringResource(id = R.string.order_created, state.orderNumber ?: "")),
            button1Text = (stringResource(id = R.string.go_to_main)),
            button1Function = (onClickGoToMain),
            onDismiss = {},
            button2Text = (stringResource(id = R.string.details)),
            button2Function = { onClickGoToOrderDetails(state.orderId) },
            button2State = remember { mutableStateOf(ActionButtonStates.Enabled) }
        )

        // Idle shows a message-less dialog whose action does nothing.
        OrderPlacedState.Idle -> ModalDialogMessage(
            message = null,
            buttonAction = {}
        )

        is OrderPlacedState.Pending -> ModalDialog(
            modifier = null,
            image = (ButtonDrawables.dialogImage),
            title = (state.message),
            message = (stringResource(id = R.string.order_created, state.orderNumber ?: "")),
            button1Text = (stringResource(id = R.string.orders)),
            button1Function = (onClickGoToBasket),
            onDismiss = {},
            button2Text = (stringResource(id = R.string.details)),
            button2Function = { onClickGoToOrderDetails(state.orderId) },
            button2State = remember { mutableStateOf(ActionButtonStates.Enabled) }
        )

        is OrderPlacedState.Failed -> ModalDialog(
            modifier = null,
            image = (ButtonDrawables.dialogImage),
            title = (state.message),
            message = (stringResource(id = R.string.order_payment_error, state.orderNumber ?: "")),
            button1Text = (stringResource(id = R.string.go_to_main)),
            button1Function = (onClickGoToMain),
            onDismiss = {},
            button2Text = (stringResource(id = R.string.details)),
            button2Function = { onClickGoToOrderDetails(state.orderId) },
            button2State = remember { mutableStateOf(ActionButtonStates.Enabled) }
        )

        // Closed likewise shows the confirm variant with no message and a no-op action.
        OrderPlacedState.Closed -> ModalDialogConfirm(
            message = null,
            buttonAction = {}
        )
    }
}
