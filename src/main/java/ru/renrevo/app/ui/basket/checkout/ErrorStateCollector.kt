/*
 * Reacts to order submission states: a successful checkout result hides the compose view and opens
 * the order-placed screen, a failed one shows a toast, and an error shows the failure and, for API
 * code 440, reports session expiry.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.app.core.extension.toast
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.error.ApiFailure

/**
 * Handles success and error transitions for checkout requests.
 */
internal class ErrorStateCollector(
    private val fragment: CheckoutFragment
) : FlowCollector<BasketState> {
    override suspend fun emit(state: BasketState) {
        if (state is BasketState.Loading) return

        when (state) {
            is CheckoutResultState -> {
                if (state.result.isSuccess) {
                    fragment.binding?.composeView?.hide()
                    fragment.openOrderPlaced(state.result.order.orderId, state.result.order.paymentUrl)
                } else {
                    // With no min date error message the toast text is an empty string.
                    fragment.toast(state.result.minDateError?.message.orEmpty())
                }
            }

            is BasketState.Error -> {
                fragment.showFailure(state.failure)
                // Failures that are not ApiFailure give a null code and skip the session check.
                if ((state.failure as? ApiFailure)?.code == 440) {
                    fragment.viewModel.onSessionExpired()
                }
            }

            else -> Unit
        }
    }
}
