/*
 * Collects the view model's state flow and draws one payment-check screen from its flags. Error,
 * success and the processing dialog all report back through the single onClick callback.
 */
package ru.renrevo.app.ui.payment.checkPay.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ru.renrevo.app.ui.payment.checkPay.CheckPaymentWorkServicesViewModel
import ru.renrevo.app.ui.payment.checkPay.CheckPaymentWorkState
import ru.renrevo.common.ui.basecompose.func.SimpleModalDialog

@Composable
fun CheckPaymentWorkServices(
    viewModel: CheckPaymentWorkServicesViewModel,
    onClick: () -> Unit,
) {
    val state by viewModel.state.collectAsState()

    CheckPaymentWorkServicesRender(state, onClick)
}

@Composable
private fun CheckPaymentWorkServicesRender(
    state: CheckPaymentWorkState,
    onClick: () -> Unit
) {
    // The flags are checked in order, so processing wins over loading, error and success when
    // several are set. When none is set, nothing is drawn.
    when {
        state.isProcessing -> SimpleModalDialog(null, { onClick() })
        state.isLoading -> WaitingCheckPaymentWork()
        state.isError -> ErrorCheckPaymentWork(onClickBack = { onClick() })
        state.isSuccess -> SuccessCheckPaymentWork(onClickClose = { onClick() })
    }
}
