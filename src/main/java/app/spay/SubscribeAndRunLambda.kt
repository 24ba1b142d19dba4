/*
 * Hands the payment token request and the dispatcher to the executor and suspends until it
 * returns.
 */
package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.ui.PaymentTokenParams
import spay.sdk.ui.RequestExecutor

suspend fun subscribeAndRun(repository: RequestExecutor, request: PaymentTokenParams, dispatcher: CoroutineDispatcher) {
	repository.execute(request, dispatcher)
}
