/*
 * Maps order-related basket states onto the sheet's action button state and follow-up actions.
 * Loading shows a loading button, an error disables it and shows the failure, and a dismiss
 * re-enables it and opens filters. Loaded order details also re-enable the button, hand the order
 * to the current setup state's dismiss callback, open filters and publish the order's pay status
 * as a fragment result.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.core.extension.showError
import ru.renrevo.app.ui.delivery.dialog.DismissEvent
import ru.renrevo.app.ui.order.additionalOrder.OrderDetailsLoaded
import ru.renrevo.common.ui.BasketState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

internal class OrderEventCollector(private val sheet: BasketSetupBottomSheet) : FlowCollector<BasketState> {
    override suspend fun emit(value: BasketState) {
        // Any state not listed here is ignored and leaves the button unchanged.
        when (value) {
            BasketState.Loading -> {
                sheet.actionButtonStateFlow.value = ActionButtonStates.Loading
            }

            is BasketState.Error -> {
                sheet.actionButtonStateFlow.value = ActionButtonStates.Disabled
                sheet.showError(value.failure)
            }

            is DismissEvent -> {
                sheet.actionButtonStateFlow.value = ActionButtonStates.Enabled
                sheet.onOpenFilters()

            }
            is OrderDetailsLoaded -> {
                sheet.actionButtonStateFlow.value = ActionButtonStates.Enabled
                (sheet.selectMethodModel.currentState() as? BasketSetupBottomSheetStates.ShowBasketSetup)?.onDismissOrderSetup?.invoke(value.order)
                // The callback above is skipped when the current state is not ShowBasketSetup or
                // has no callback.
                sheet.onOpenFilters()

                // The result goes to the activity's fragment manager, so listeners registered
                // there under this key get the pay status.
                sheet.requireActivity().supportFragmentManager.setFragmentResult(
                    "ORDER_PAY_STATUS_BOTTOM_SHEET_START",
                    bundleOf().apply {
                        putSerializable("ORDER_PAY_STATUS_BOTTOM_SHEET_START_ARG", value.order.payStatus)
                    },
                )
            }
        }
    }


}
