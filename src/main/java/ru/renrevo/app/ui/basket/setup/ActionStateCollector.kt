/*
 * Turns each UiState it collects into a state for the sheet's action button, plus a side effect.
 * Errors disable the button and show the failure. A CloseState re-enables the button and resets
 * the basket selection. A Success re-enables it, passes the order details to the setup callback
 * and posts the pay status as a fragment result on the activity. Any other state leaves the button
 * unchanged.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.core.extension.showFailureMessage
import ru.renrevo.app.ui.delivery.dialog.CloseState
import ru.renrevo.app.ui.order.modals.changeordertype.Success
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

class ActionStateCollector(
    private val sheet: BasketSetupBottomSheet,
) : FlowCollector<UiState> {

    override suspend fun emit(value: UiState) {
        when (value) {
            UiState.LoadingState -> sheet.actionButtonState.value = ActionButtonStates.Loading
            is UiState.ErrorState -> {
                sheet.actionButtonState.value = ActionButtonStates.Disabled
                sheet.showFailureMessage(value.failure)
            }
            is CloseState -> {
                sheet.actionButtonState.value = ActionButtonStates.Enabled
                sheet.resetBasketSelection()
            }
            is Success -> {
                sheet.actionButtonState.value = ActionButtonStates.Enabled
                // The callback runs only while the current setup state is ShowBasketSetup and a
                // callback is set on it.
                val state = sheet.selectMethodViewModel.currentState
                if (state is BasketSetupBottomSheetStates.ShowBasketSetup) {
                    state.onDismissOrderSetup?.invoke(value.orderDetails)
                }
                // The activity is taken before the reset, and requireActivity throws if the sheet
                // is not attached at this point.
                val activity = sheet.requireActivity()
                sheet.resetBasketSelection()
                activity.supportFragmentManager.apply {
                    setFragmentResult(
                        "ORDER_PAY_STATUS_BOTTOM_SHEET_START",
                        bundleOf().apply {
                            putSerializable("ORDER_PAY_STATUS_BOTTOM_SHEET_START_ARG", value.orderDetails.payStatus)
                        }
                    )
                }
            }
        }
    }
}
