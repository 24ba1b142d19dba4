/*
 * Limits resubmission of a payment order to three attempts, counted in the presenter's
 * retryAttempts.
 */
package app.spay

import spay.sdk.ui.FailureResultEvent
import spay.sdk.ui.PaymentPresenter
import spay.sdk.ui.PaymentRequestBody
import spay.sdk.ui.ScreenEvent
import spay.sdk.ui.TimeOutResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.awaitCancellation

public class PaymentRetryCoroutine(
        val presenter: PaymentPresenter,
        val request: PaymentRequestBody,
        val dispatcher: CoroutineDispatcher,
) {
    suspend fun run(): ScreenEvent {
        // For example, at counts 0, 1 and 2 it increments and resubmits; at 3 it returns a timeout
        // failure without submitting.
        if (presenter.retryAttempts >= 3) {
            return FailureResultEvent(TimeOutResult)
        }
        presenter.retryAttempts++
        presenter.submitOrder(request, dispatcher)
        // Suspends until cancelled.
        awaitCancellation()
    }
}
