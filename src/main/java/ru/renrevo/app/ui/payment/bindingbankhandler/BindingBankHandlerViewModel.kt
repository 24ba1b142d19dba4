/*
 * Checks whether a payment method binding has been added on the server and reports the result to
 * the view. The view passes an initial action to onAction, which checks that the binding data and
 * payment type are present and then starts a polling coroutine in verifyBinding. Polling repeats
 * the server check, with a delay between attempts, until it returns true or the retry budget runs
 * out. The outcome is written into the shared state flow as a success or error status, and a
 * success also sends a one-off event.
 */
package ru.renrevo.app.ui.payment.bindingbankhandler

import androidx.lifecycle.viewModelScope
import app.api.PaymentApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlin.ranges.coerceAtLeast
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.payment.components.paymenthandler.PaymentStatus
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

/**
 * Вью-модель, отвечающая за обработку привязки метода оплаты.
 */
class BindingBankHandlerViewModel @Inject constructor(
    private val paymentRepository: PaymentApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {
    /**
     * Holds the screen state; only updateStatus changes it, replacing the status through copy.
     */
    private val mutableState = MutableStateFlow(BindingBankHandlerState())
    val state = mutableState.asStateFlow()

    /**
     * A default Channel has no buffer, so send in verifyBinding suspends until the view collects
     * eventFlow, and each event reaches only one collector.
     */
    private val events = Channel<BindingBankHandlerEvent>()
    val eventFlow = events.receiveAsFlow()

    /**
     * Обработчик событый с вью
     */
    fun onAction(action: BindingBankHandlerViewState) {
        when (action) {
            is BindingBankHandlerViewState.InitialState -> {
                eventHandlerBindingAdd(
                    action.paymentBindingAdding,
                    action.paymentType
                )
            }
        }
    }

    private fun eventHandlerBindingAdd(
        paymentBindingAdding: PaymentBindingAdd?,
        paymentType: PaymentType?
    ) {
        when {
            // If either value is null, no check is made and NetworkError is shown.
            paymentType != null && paymentBindingAdding != null ->
                verifyBinding(paymentType, paymentBindingAdding)

            else -> mutableState.updateStatus(PaymentStatus.NetworkError())
        }
    }

    private fun MutableStateFlow<BindingBankHandlerState>.updateStatus(
        status: PaymentStatus
    ) {
        // update re-runs the lambda if the state changed concurrently, so the new status is always
        // merged into the latest state.
        update { it.copy(status = it.status.withStatus(status)) }
    }

    private fun verifyBinding(
        paymentType: PaymentType,
        paymentBindingAdding: PaymentBindingAdd
    ) {
        val onError = ErrorCallback { }

        viewModelScope.launch(errorHandler.exceptionHandler {
            mutableState.updateStatus(PaymentStatus.NetworkError())
            onError.handler(it)
         }) {
            val bindOrderId = paymentBindingAdding.bindOrderId
            // A period below 1 becomes 1, which prevents division by zero in the retry count and
            // keeps the delay at one second or more.
            val bindCheckPeriod = paymentBindingAdding.bindCheckPeriod.coerceAtLeast(minimumValue = 1)

            // The retry count is bindCheckInterval divided by bindCheckPeriod, so an interval of
            // 30 and a period of 5 give 6 retries, each after a 5-second delay, for up to 7 checks
            // in total.
            flow<Boolean> {
                emit(paymentRepository.checkBindingAdded(onError, paymentType, bindOrderId))
            }
                .catch {
                    // A failed request counts as not yet bound, so the check is retried instead of
                    // ending the coroutine.
                    emit(value = false)
                }.onEach {
                    // Throwing on false is what triggers retry; the retry predicate waits one
                    // period and always allows another attempt.
                    if (!it) {
                        throw Throwable(message = "condition not met")
                    }
                }.retry(
                    retries = (
                        paymentBindingAdding.bindCheckInterval.coerceAtLeast(minimumValue = 0) / bindCheckPeriod
                        ).coerceAtLeast(minimumValue = 0).toLong(),
                    predicate = {
                        delay(timeMillis = bindCheckPeriod * 1000L)

                        true
                    }
                )
                .catch {
                    // Reached once all retries are used up, turning the last exception into a
                    // binding error.
                    emit(value = false)
                }.collect { isSuccess ->
                    if (isSuccess) {
                        mutableState.updateStatus(PaymentStatus.SuccessBinding())
                        events.send(BindingBankHandlerEvent.OnSuccessBind)
                    } else {
                        mutableState.updateStatus(PaymentStatus.ErrorBinding())
                    }
                }
        }
    }
}
