/*
 * Shows a payment-method bottom sheet by collecting the view model's state and rendering an error
 * view, a loading view or the content from it, passing every user event back to the view model's
 * onEvent.
 */
package payments.presentation.paymentmethodbottomsheet.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState

import payments.presentation.paymentmethodbottomsheet.PaymentEvent
import payments.presentation.paymentmethodbottomsheet.PaymentMethodState
import payments.presentation.paymentmethodbottomsheet.PaymentMethodViewModel

import payments.presentation.common.components.ErrorPaymentMethod

@Composable
fun PaymentMethodScreen(
    viewModel: PaymentMethodViewModel,
    bindingId: String?,
    orderId: String?,
) {
    // A default PaymentMethodState is rendered until the flow first emits.
    val uiState = viewModel.uiState.collectAsState(initial = PaymentMethodState())

    PaymentMethodScreenRender(
        bindingId = bindingId,
        orderId = orderId,
        state = uiState,
        event = viewModel::onEvent
    )
}

@Composable
fun PaymentMethodScreenRender(
    bindingId: String?,
    orderId: String?,
    state: State<PaymentMethodState>,
    event: (PaymentEvent) -> Unit,
) {
    val stateVal = state.value
    // Branch order matters: a state with both isError and isLoading set shows the error view.
    when {
        stateVal.isError -> {
            // In the error view, the button sends only CloseClick.
            ErrorPaymentMethod(onCLick = { event(PaymentEvent.CloseClick) })
        }
        stateVal.isLoading -> {
            PaymentBottomSheetLoading()
        }
        else -> {
            // Content also receives the binding and order ids and forwards its own events
            // unchanged.
            PaymentRenderContent(bindingId, orderId, stateVal) { event(it) }
        }
    }
}
