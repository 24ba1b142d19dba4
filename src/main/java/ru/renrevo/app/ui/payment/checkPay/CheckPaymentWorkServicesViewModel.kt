/*
 * Polls the payment repository for an order's status and exposes the result as a state flow of
 * loading, success, processing and error flags. The check marks loading, waits five seconds, then
 * queries on the IO dispatcher, querying again every period seconds while the order is pending. A
 * paid result ends in success, while an unpaid result, a null order id or used-up retries end in
 * processing.
 */
package ru.renrevo.app.ui.payment.checkPay

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.app.core.platform.BaseViewModel

class CheckPaymentWorkServicesViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(CheckPaymentWorkState())
    val state: StateFlow<CheckPaymentWorkState> = mutableState.asStateFlow()

    fun startCheckPayment(orderId: String?, interval: Int, period: Int = 5) {
        mutableState.update { currentState ->
            currentState.copy(
                isLoading = true
            )
        }
        // Integer division: interval 30 and period 5 give 6 retries, so up to 7 checks; a zero
        // period throws here, after loading is already set.
        val retryCount = (interval / period)
        orderId?.let { orderIds ->
            val onError = ErrorCallback { }
            // Exceptions escaping the chain go to this lambda, which calls an empty callback and
            // sets the error flag.
            viewModelScope.launch(errorHandler.exceptionHandler { failure ->
                onError.handler(failure)
                mutableState.update { currentState ->
                    currentState.copy(
                        isError = true
                    )
                }
            }) {
                // A fixed five-second wait comes before the first check, whatever the period.
                delay(5000)
                flow {
                    // blockingGet holds the thread until the result arrives, so flowOn moves this
                    // emission to the IO dispatcher.
                    emit(paymentRepository.paymentCheck(orderIds).blockingGet())
                }.flowOn(Dispatchers.IO).catch {
                    mutableState.update { currentState ->
                        currentState.copy(
                            isError = true
                        )
                    }
                }.onEach {
                    // A pending status fails this attempt so the flow is polled again
                    if (it.orderWaitPaid) {
                        throw Throwable("condition not met")
                    }
                }.retry(retryCount.toLong()) { cause ->
                    if (cause is Throwable) {
                        // Each retry waits period seconds, then runs the upstream again, so the
                        // repository is queried anew.
                        val second = period.toLong()
                        delay(second * 1000)
                        true
                    } else false
                }.catch {
                    // Reached once the order is still pending after every retry.
                    mutableState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            isSuccess = false,
                            isProcessing = true,
                            isError = false
                        )
                    }
                }.collect {
                                        // Only non-pending results arrive here. Any value other
                                        // than true or false leaves the state unchanged.
                                        when (it.orderPaidStatus) {
                        true -> {
                            mutableState.update { currentState ->
                                currentState.copy(
                                    isLoading = false,
                                    isSuccess = true,
                                    isProcessing = false,
                                    isError = false
                                )
                            }
                        }
                        false -> {
                            mutableState.update { currentState ->
                                currentState.copy(
                                    isLoading = false,
                                    isSuccess = false,
                                    isProcessing = true,
                                    isError = false
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
        } ?: mutableState.update { currentState ->
            currentState.copy(
                isLoading = false,
                isSuccess = false,
                isProcessing = true,
                isError = false
            )
        }
    }
}
