/*
 * Polls the payment API for one order's pay status and exposes the result as PaymentHandlerState.
 * startPaymentCheck shows a waiting status, repeats the request while the response has
 * checkPayments set, then maps the last response or failure to success, network error or pay-order
 * error.
 */
package ru.renrevo.app.ui.payment.checkPay

import androidx.lifecycle.viewModelScope
import app.api.PaymentApi
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.payment.components.paymenthandler.PaymentHandlerState
import ru.renrevo.app.ui.payment.components.paymenthandler.PaymentStatus

class PaymentCheckOrderViewModel @Inject constructor(
    private val paymentRepository: PaymentApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(PaymentHandlerState())
    val state = mutableState.asStateFlow()

    private fun reduceState(status: PaymentStatus) = mutableState.update { it.withStatus(status) }


    fun startPaymentCheck(orderId: String?, interval: Int, period: Int = 5) {
        reduceState(PaymentStatus.WaitingBank())
        // Integer division: interval 60 and period 5 give 12 re-polls, while an interval below
        // period gives none.
        val retryAttempt = interval / period
        // A null order id skips polling and ends directly in ErrorPayOrder.
        orderId?.let { id ->
            val onError = ErrorCallback { }
            viewModelScope.launch(errorHandler.exceptionHandler { error ->
                reduceState(PaymentStatus.NetworkError())
                onError.handler(error)
            }) {
                delay(5000L)
                // This catch sits above onEach, so it only sees loadPayStatus failures; it sets
                // NetworkError and ends the flow without reaching collect.
                flow { emit(paymentRepository.loadPayStatus(onError, id)) }
                    .catch { reduceState(PaymentStatus.NetworkError()) }
                    .onEach {
                        // Throwing here makes retry below resubscribe and call loadPayStatus
                        // again.
                        if (it?.checkPayments == true)
                            throw Throwable(message = "condition not met")
                    }
                    .retry(retryAttempt.toLong()) {
                        if (it == null) {
                            false
                        } else {
                            // With 12 retries of 5 seconds, the waits add up to 65 seconds,
                            // counting the first 5-second delay.
                            delay(period * 1000L)
                            true
                        }
                    }
                    .catch {
                        // Reached when retries run out and checkPayments is still true.
                        reduceState(PaymentStatus.ErrorPayOrder())
                    }
                    .collect {
                        // A null response counts as a failed payment.
                        if (it?.isPaySuccess == true) {
                            reduceState(PaymentStatus.SuccessPayOrder())
                        } else reduceState(PaymentStatus.ErrorPayOrder())
                    }
            }
        } ?: reduceState(PaymentStatus.ErrorPayOrder())
    }
}
