package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.ui.PaymentPresenter
import spay.sdk.ui.PaymentRequestBody

/** The retry of a payment order that failed for the connection: sends the same order again. */
class NoInternetRetryTask(
    private val presenter: PaymentPresenter,
    private val request: PaymentRequestBody,
    private val dispatcher: CoroutineDispatcher,
) : suspend () -> Unit {
    override suspend fun invoke() {
        presenter.submitOrder(request, dispatcher)
    }
}
