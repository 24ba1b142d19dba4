/*
 * Keeps the sheet's state and runs the order's contact requests. setParams has to run first: it
 * stores the order id and picks the initial state. contactMe and cancelCall each launch a
 * coroutine that marks the state as loading, calls the orders API with the stored id, then clears
 * the loading flag. A missing id, or a failure reported through the error handler's lambda, ends
 * in Error.
 */
package ru.renrevo.orders.contactme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.callback.ErrorCallback
import app.api.OrdersApi

class ContactMeViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler
) : ViewModel() {
    /**
     * Null until setParams runs. Both requests send this id.
     */
    var orderId: String? = null
        private set
    /**
     * Null means the state has not been set yet, and the sheet relies on this to call setParams
     * only once.
     */
    private val _state = MutableStateFlow<ContactMeBottomSheetState?>(null)
    val state: StateFlow<ContactMeBottomSheetState?> = _state

    fun contactMe(isAgain: Boolean) {
        // This callback does nothing itself. The API receives it, and the failure lambda forwards
        // the error to it as well.
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            _state.value = ContactMeBottomSheetState.Error
            errorCallback.handler(it)
        }) {
            // The loading variant is set before the id check, so with a null id the state goes
            // from loading straight to Error. For example, isAgain true gives
            // RequestCallAgain(true), then RequestCallAgain(false) once the API returns.
            _state.value = if (isAgain) ContactMeBottomSheetState.RequestCallAgain(true) else ContactMeBottomSheetState.RequestCall(true)
            val id = orderId
                ?: run {
                    _state.value = ContactMeBottomSheetState.Error
                    return@launch
                }
            orderRepository.contactMe(id, errorCallback)
            _state.value = if (isAgain) ContactMeBottomSheetState.RequestCallAgain(false) else ContactMeBottomSheetState.RequestCall(false)
        }
    }

    fun cancelCall() {
        val errorCallback = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            // Unlike in contactMe, the callback here runs before the state becomes Error.
            errorCallback.handler(it)
            _state.value = ContactMeBottomSheetState.Error
        }) {
            _state.value = ContactMeBottomSheetState.CancelCall(true)
            val id = orderId
                ?: run {
                    _state.value = ContactMeBottomSheetState.Error
                    return@launch
                }
            orderRepository.cancelCallMe(id, errorCallback)
            _state.value = ContactMeBottomSheetState.CancelCall(false)
        }
    }

    fun setParams(orderId: String?, isCancelCall: Boolean?, isRequestCallAgain: Boolean?) {
        this.orderId = orderId
        // The flags are checked in order: cancel, then request-again, else request. Only true
        // counts, so null and false both fall through. For example, (false, true) gives
        // RequestCallAgain(), and (true, true) gives CancelCall().
        if (isCancelCall == true) {
            _state.value = ContactMeBottomSheetState.CancelCall()
        } else if (isRequestCallAgain == true) {
            _state.value = ContactMeBottomSheetState.RequestCallAgain()
        } else {
            _state.value = ContactMeBottomSheetState.RequestCall()
        }
    }

}
