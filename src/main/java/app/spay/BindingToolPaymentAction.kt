/*
 * Suspend action that passes a card choice to AuthViewModel.onToolSelected, but skips it when the
 * payment view model's current strategy is already PayWithBinding.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.PaymentViewModel3

class BindingToolPaymentAction(
    private val presenter: AuthViewModel,
    private val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    private val useBinding: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException if paymentViewModel is not a PaymentViewModel3.
        if ((presenter.paymentViewModel as PaymentViewModel3).currentPayStrategy() !is PayStrategy.PayWithBinding) {
            AuthViewModel.onToolSelected(presenter, tool, useBinding)
        }
    }
}
