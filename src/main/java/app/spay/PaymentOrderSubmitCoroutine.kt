/*
 * Submits a payment order and turns the API response into store actions. A loading action goes to
 * the store first, then the result of createPaymentOrder is sorted by kind, and each case is
 * wrapped in ErrorResult or FailureResultEvent before dispatch. Timeouts and unknown API results
 * either go through PaymentRetryCoroutine on the given dispatcher, when the retries flag is on, or
 * fail at once as a timeout. A missing connection gives the store a retry flow that can resubmit
 * the same request.
 */
package app.spay

import spay.sdk.ui.ApiErrorResult
import spay.sdk.ui.BadRequestResult
import spay.sdk.ui.ErrorResult
import spay.sdk.ui.FailureResultEvent
import core.FeatureFlags
import spay.sdk.ui.PaymentApiImpl
import spay.sdk.ui.PaymentLoadingState
import spay.sdk.ui.PaymentPresenter
import spay.sdk.ui.PaymentRequestBody
import spay.sdk.ui.RetryFlow
import spay.sdk.ui.SdkReducerImpl
import spay.sdk.ui.SuccessResultHolder
import spay.sdk.ui.TimeOutResult
import spay.sdk.ui.UnknownErrorResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity

public class PaymentOrderSubmitCoroutine(
        val presenter: PaymentPresenter,
        val request: PaymentRequestBody,
        val dispatcher: CoroutineDispatcher,
) {
    suspend fun run() {
        (presenter.store as SdkReducerImpl).handleAction(ErrorResult(PaymentLoadingState))
        // presenter.api must be a PaymentApiImpl, or this cast throws before any result is
        // handled.
        when (val response = (presenter.api as PaymentApiImpl).createPaymentOrder(request.body)) {
            is ContentResponse.Success -> {
                presenter.store.handleAction(FailureResultEvent(SuccessResultHolder(response.data)))
            }
            is ContentResponse.Failure -> {
                when (response.error) {
                    is ErrorEntity.ApiError -> {
                        presenter.store.handleAction(ErrorResult(ApiErrorResult(response.error)))
                    }
                    is ErrorEntity.BadRequest -> {
                        presenter.store.handleAction(FailureResultEvent(BadRequestResult(response.error)))
                    }
                    ErrorEntity.NoInternet -> {
                        // The retry task captures presenter, request and dispatcher, so a retry
                        // resends the identical body on the same dispatcher.
                        presenter.store.handleAction(ErrorResult(RetryFlow(NoInternetRetryTask(presenter, request, dispatcher))))
                    }
                    ErrorEntity.UnknownApiResult,
                    ErrorEntity.TimeOut -> {
                        if (FeatureFlags.isEnabled(presenter.availability, RetryCount.RETRIES, null)) {
                            // This suspends until the retry coroutine returns, which it does only
                            // once retryAttempts has reached 3; otherwise it resubmits and waits
                            // for cancellation, so the event below is dispatched only in the
                            // capped case.
                            val event = withContext(dispatcher) {
                                PaymentRetryCoroutine(presenter, request, dispatcher).run()
                            }
                            presenter.store.handleAction(event)
                        } else {
                            presenter.store.handleAction(FailureResultEvent(TimeOutResult))
                        }
                    }
                    else -> {
                        // Any error kind not matched above gets an unknown error carrying a fixed
                        // message.
                        presenter.store.handleAction(ErrorResult(UnknownErrorResult("\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u0430\u044f \u0438\u043b\u0438 \u0432\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043e\u0448\u0438\u0431\u043a\u0430")))
                    }
                }
            }
        }
    }
}
