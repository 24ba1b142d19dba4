/*
 * Backs a payment-method bottom sheet by holding screen state in a StateFlow and one-off signals
 * in a SharedFlow. loadPaymentList fills the state with the user's bindings and a hint label.
 * onEvent turns UI events into three kinds of work: starting a new binding and opening the sheet
 * for that payment type, confirming an existing binding, or updating the selection. Each coroutine
 * runs in viewModelScope with a handler from errorHandler. That handler corrects the state and
 * passes the exception to the same ErrorCallback that was given to the use case.
 */
package payments.presentation.paymentmethodbottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import navigation.FragmentNavigation
import app.analytics.ErrorHandler
import payments.domain.usecases.paymentmethod.AddNewPaymentBindingUseCase
import payments.domain.usecases.paymentmethod.BindPaymentMethodUseCase
import payments.domain.usecases.paymentmethod.GetPaymentBindingListUseCase
import ru.renrevo.app.ui.payment.bindingbankhandler.BindingBankHandlerBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpModalType
import ru.renrevo.app.ui.payment.webpage.PaymentWebViewBottomSheet

import ru.renrevo.core.model.payment.PaymentType

import app.callback.ErrorCallback
import ru.renrevo.data.repository.HelperRepository

/**
 * The ViewModel navigates on its own through fragmentNavigation rather than asking the fragment to
 * do it.
 */
class PaymentMethodViewModel @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val fragmentNavigation: FragmentNavigation,
    private val helperRepository: HelperRepository,
    private val getPaymentBindingListUseCase: GetPaymentBindingListUseCase,
    private val bindPaymentMethodUseCase: BindPaymentMethodUseCase,
    private val addNewPaymentBindingUseCase: AddNewPaymentBindingUseCase,
) : ViewModel() {

    /**
     * Every change goes through update with copy, so concurrent coroutines each apply their change
     * to the latest state.
     */
    private val mutableState: MutableStateFlow<PaymentMethodState> =
        MutableStateFlow(PaymentMethodState())

    val uiState: StateFlow<PaymentMethodState> = mutableState.asStateFlow()

    /**
     * With replay = 1 the last event is delivered again to any collector that subscribes later,
     * such as a recreated view.
     */
    private val mutableEvents: MutableSharedFlow<PaymentEvent> = MutableSharedFlow(replay = 1)
    val events: SharedFlow<PaymentEvent> = mutableEvents.asSharedFlow()

    /**
     * Nothing is marked as loading before the request. A failure still sets isLoading false and
     * isError true, and the handler then forwards the exception to the callback.
     */
    private fun addNewPaymentType(paymentType: PaymentType, deepLink: String) {
        // This one callback goes both to the use case and to the exception handler, so errors from
        // either path are reported through the same object.
        val callback = ErrorCallback {}
        val exceptionHandler = errorHandler.exceptionHandler {
            mutableState.update {
                it.copy(isLoading = false, isError = true)
            }
            callback.handler(it)
        }
        viewModelScope.launch(exceptionHandler) {
            val bindingResponse = addNewPaymentBindingUseCase.addNewPaymentBinding(
                errorCallback = callback,
                paymentType = paymentType,
                deepLink = deepLink
            )
            // The sheet is chosen from the requested type: SBP_BIND opens SbpBottomSheet in BIND
            // mode, CARD opens the web-view sheet, and SBER_PAY opens the bank handler sheet. For
            // any other type the response is not used.
            when (paymentType) {
                PaymentType.SBP_BIND -> {
                    fragmentNavigation.navigate(
                        fragment = SbpBottomSheet.newInstance(
                            typeModal = SbpModalType.BIND,
                            paymentBinding = bindingResponse,
                            paymentType = paymentType
                        )
                    )
                }
                PaymentType.CARD -> {
                    fragmentNavigation.navigate(
                        fragment = PaymentWebViewBottomSheet.newInstance(
                            bindingResponse,
                            paymentType
                        )
                    )
                }
                PaymentType.SBER_PAY -> {
                    fragmentNavigation.navigate(
                        fragment = BindingBankHandlerBottomSheet.newInstance(
                            paymentBinding = bindingResponse,
                            type = paymentType
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * The button is set to LOADING for the request. A false result or an exception sets it back to
     * ENABLED.
     */
    private fun bindPaymentMethod(
        bindingId: String,
        orderId: String?
    ) {
        val callback = ErrorCallback {}
        // This handler only re-enables the button and leaves isError untouched, so a failed
        // confirmation does not replace the list with an error state.
        val exceptionHandler = errorHandler.exceptionHandler {
            mutableState.update { state ->
                state.copy(buttonState = PaymentButtonState.ENABLED)
            }
            callback.handler(it)
        }
        viewModelScope.launch(exceptionHandler) {
            // Any earlier loading or error flags are cleared before the request, so the list stays
            // visible while the button shows progress.
            mutableState.update {
                it.copy(
                    isLoading = false,
                    isError = false,
                    buttonState = PaymentButtonState.LOADING
                )
            }
            val isSuccess = bindPaymentMethodUseCase.bindPaymentMethod(
                errorCallback = callback,
                paymentMethod = bindingId,
                orderId = orderId
            )
            // On success the button stays LOADING, and ReturnToPaymentList is emitted from a
            // separate coroutine launched in viewModelScope.
            if (isSuccess) viewModelScope.launch {
                mutableEvents.emit(PaymentEvent.ReturnToPaymentList)
            } else mutableState.update {
                it.copy(buttonState = PaymentButtonState.ENABLED)
            }
        }
    }

    /**
     * isLoading is set synchronously, before the coroutine starts, so the first state the screen
     * collects already shows loading.
     */
    private fun fetchPaymentList(isDelivery: Boolean?, isOrder: Boolean?) {
        mutableState.update {
            it.copy(isLoading = true)
        }
        val callback = ErrorCallback {}
        val exceptionHandler = errorHandler.exceptionHandler {
            mutableState.update { state ->
                state.copy(isLoading = false, isError = true)
            }
            callback.handler(it)
        }
        viewModelScope.launch(exceptionHandler) {
            // The null checks throw inside the coroutine, so a missing argument reaches the
            // exception handler and ends as isError = true instead of crashing the caller.
            val isDeliveryNow =
                isDelivery ?: throw Exception("parameter isDelivery null...")
            val isOrderNow =
                isOrder ?: throw Exception("parameter isOrder null...")

            val paymentInfo = getPaymentBindingListUseCase.getPaymentBindingList(
                errorCallback = callback,
                isOrder = isOrderNow,
                isDelivery = isDeliveryNow
            )

            // The hint text depends on whether an order is delivered or picked up
            val description =
                if (isOrderNow && isDeliveryNow) helperRepository.helperState.value?.payment?.deliveryDescription?.description
                else if (isOrderNow && !isDeliveryNow) helperRepository.helperState.value?.payment?.pickupDescription?.description
                else null

            // Worked example for the label: isOrder = true with isDelivery = false gives the
            // pickup description. isOrder = false gives null. A missing helper state also gives
            // null. Every null becomes "".
            mutableState.update {
                it.copy(
                    bindings = paymentInfo.bindings,
                    allowedToAdd = paymentInfo.allowedToAdd,
                    isDelivery = isDeliveryNow,
                    isOrder = isOrderNow,
                    label = description ?: "",
                    isLoading = false
                )
            }
        }
    }

    /**
     * This is the public entry point for loading. The arguments are passed through unchanged,
     * nulls included.
     */
    fun loadPaymentList(isDelivery: Boolean?, isOrder: Boolean?) {
        fetchPaymentList(isDelivery, isOrder)
    }

    fun onEvent(event: PaymentEvent) {
        // If paymentType is null, PayWithNewMethod does nothing. When detailId is present the deep
        // link points at that payment detail, otherwise it falls back to the basket link with -1.
        when (event) {
            is PaymentEvent.PayWithNewMethod -> event.paymentType?.let { addNewPaymentType(
                paymentType = it,
                deepLink = event.detailId?.let { "https://shop.example/app/checkBinding/payment_detail/${event.detailId}" }
                    ?: "https://shop.example/app/checkBinding/basket/-1"
            ) }
            is PaymentEvent.PayWithBinding -> bindPaymentMethod(
                bindingId = event.bindingId,
                orderId = event.orderId
            )
            is PaymentEvent.SelectBinding -> {
                // Selecting a row clears the loading and error flags and re-enables the button.
                // This also recovers a button that was left LOADING.
                mutableState.update {
                    it.copy(
                        isLoading = false,
                        isError = false,
                        buttonState = PaymentButtonState.ENABLED,
                        selectedIndex = event.index
                    )
                }
            }
            // CloseClick is passed back out through events for the screen to handle. Any other
            // event is ignored.
            PaymentEvent.CloseClick -> {
                viewModelScope.launch { mutableEvents.emit(PaymentEvent.CloseClick) }
            }
            else -> Unit
        }
    }
}
