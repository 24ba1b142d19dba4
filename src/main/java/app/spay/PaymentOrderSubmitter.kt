package app.spay

import spay.sdk.ui.OrderRequest
import spay.sdk.ui.PaymentSubmitViewModel
import kotlinx.coroutines.Dispatchers

class PaymentOrderSubmitter(
    private val viewModel: PaymentSubmitViewModel,
    private val request: OrderRequest,
) {
    suspend fun submit() {
        // The submitter is fetched from the view model on every call.
        viewModel.getSubmitter().submit(request.payload, Dispatchers.IO)
    }
}
