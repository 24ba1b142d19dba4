/*
 * Drives a screen that lists the payment methods a user may add and starts binding the chosen one.
 * onAction is the entry point: InitialState loads the allowed types from PaymentApi into state,
 * moving status from LOADING to SUCCESS or ERROR. OnClickAllowedToAdd calls addBinding and, on
 * success, emits a one-shot effect for that type, while OnClickClose emits Dismiss. Screen data
 * lives in state, and navigation effects go through events.
 */
package ru.renrevo.app.ui.payment.addnewtype

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.PaymentApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.payment.components.toState
import ru.renrevo.core.model.payment.PaymentType

class PaymentMethodViewModel @Inject constructor(
    private val paymentRepository: PaymentApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(PaymentNewTypeState())
    val state = mutableState.asStateFlow()

    /**
     * No replay, so a collector that subscribes again, for example after the screen is
     * recreated, does not receive an effect that was already emitted.
     */
    private val actions = MutableSharedFlow<PaymentMethodEffect>()
    val events: SharedFlow<PaymentMethodEffect> = actions.asSharedFlow()

    private fun getPaymentAllowedToAddList(
        isDelivery: Boolean, isOrder: Boolean, orderId: String?, isReadyForSPaySdk: Boolean,
    ) {
        val onError = ErrorCallback { }
        // Any exception thrown in the block, including one raised by the !! below, reaches this
        // handler, which sets status to ERROR before passing the error to onError.
        viewModelScope.launch(
            errorHandler.exceptionHandler { error ->
                mutableState.update { it.copy(status = PaymentMethodScreenStatus.ERROR) }
                onError.handler(error)
            },
        ) {
            mutableState.update { it.copy(status = PaymentMethodScreenStatus.LOADING) }

            // A null result becomes an exception here, so the screen ends in ERROR rather than
            // SUCCESS.
            val result = paymentRepository.loadAllowedPaymentTypes(onError, isDelivery, isOrder)!!
            val listAllowedToAdd = result.allowedToAdd
            // For example, if CARD, SBP_BIND and SBER_PAY are allowed but the SDK is not ready,
            // only CARD and SBP_BIND reach the state.
            val paymentMethodsList =
                if (isReadyForSPaySdk) listAllowedToAdd
                else listAllowedToAdd.filter { it.paymentType != PaymentType.SBER_PAY }
            mutableState.update {
                it.copy(
                    status = PaymentMethodScreenStatus.SUCCESS,
                    allowedToAdd = paymentMethodsList.map { item -> item.toState() },
                    param = PaymentNewTypeRequest(isDelivery, isOrder, orderId),
                )
            }
        }
    }

    private fun addNewPaymentType(paymentType: PaymentType?) {
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { error ->
                mutableState.update { it.copy(status = PaymentMethodScreenStatus.ERROR) }
                onError.handler(error)
            },
        ) {
            // A null type, as from a click whose param is null, ends the coroutine without a
            // request or a status change.
            if (paymentType == null) return@launch

            val result = paymentRepository.addBinding(onError, paymentType)
            // When success is false, no effect is emitted and status is left as it was.
            if (result.success) {
                when (paymentType) {
                    // With no replay or buffer, emit waits for current collectors and drops the
                    // effect when none are subscribed.
                    PaymentType.CARD -> viewModelScope.launch {
                        actions.emit(PaymentMethodEffect.OpenWebCard(result, paymentType))
                    }

                    PaymentType.SBP_BIND -> viewModelScope.launch {
                        actions.emit(PaymentMethodEffect.OpenSbp(result, paymentType))
                    }

                    // SberPay receives only the invoice and order ids, not the whole result.
                    PaymentType.SBER_PAY -> viewModelScope.launch {
                        actions.emit(
                            PaymentMethodEffect.OpenSPay(
                                result.spayInvoiceId,
                                result.bindOrderId,
                            ),
                        )
                    }

                    else -> {
                        // do nothing
                    }
                }
            }
        }
    }

    fun onAction(action: PaymentMethodAction) {
        when (action) {
            is PaymentMethodAction.InitialState -> getPaymentAllowedToAddList(
                action.isDelivery,
                action.isOrder,
                action.orderId,
                action.isReadyForSPaySdk,
            )

            is PaymentMethodAction.OnClickClose -> viewModelScope.launch {
                // onAction is not suspending, so the emit runs in its own coroutine.
                actions.emit(PaymentMethodEffect.Dismiss)
            }

            is PaymentMethodAction.OnClickAllowedToAdd -> addNewPaymentType(action.param?.paymentType)
        }
    }
}
