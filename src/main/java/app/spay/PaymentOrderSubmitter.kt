/*
 * Hands a prepared payment request to the presenter's submitOrder, passing Dispatchers.IO as its
 * dispatcher.
 */
package app.spay

import spay.sdk.ui.PaymentPresenter
import spay.sdk.ui.PaymentRequestBody
import kotlinx.coroutines.Dispatchers

class PaymentOrderSubmitter(
    private val viewModel: PaymentPresenter,
    private val request: PaymentRequestBody,
) {
    suspend fun submit() {
        viewModel.submitOrder(request, Dispatchers.IO)
    }
}
