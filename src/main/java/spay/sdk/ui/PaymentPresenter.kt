package spay.sdk.ui

import app.spay.PaymentOrderSubmitCoroutine
import app.spay.RetryCount
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Sends the payment order to the bank ([api]) and hands each outcome to the reducer ([store]); a lost or
 * unknown answer is sent again, at most three times, when the RETRIES feature of [availability] is on.
 */
class PaymentPresenter(val store: SPaySdkReducer, val api: CommonRepository, val availability: Map<RetryCount, RuleEvaluator>) {
    var retryAttempts = 0

    suspend fun submitOrder(request: PaymentRequestBody, dispatcher: CoroutineDispatcher) =
        withContext(dispatcher) { PaymentOrderSubmitCoroutine(this@PaymentPresenter, request, dispatcher).run() }
}
