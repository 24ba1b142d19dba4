/*
 * Cancels an order through the orders API and exposes the action button's state as a flow for the
 * UI. A null id does nothing. Otherwise a coroutine in the view model scope sets Loading, calls
 * cancelOrder, then sets Enabled, while a failure resets the state to null.
 */
package ru.renrevo.app.ui.order.addtoorder

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import app.callback.ErrorCallback
import app.api.OrdersApi

class RejectOrderWithSubOrdersViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {
    /**
     * Null means no state has been set yet, and a failed cancel also resets it to null.
     */
    val actionButtonStates = MutableStateFlow<ActionButtonStates?>(null)

    fun rejectOrders(orderId: String?) {
        val onError = ErrorCallback {}
        orderId?.let {
            // If the coroutine fails, this handler clears the button state before passing
            // the error on, so it does not stay in Loading.
            viewModelScope.launch(errorHandler.exceptionHandler {
                actionButtonStates.value = null
                onError.handler(it)
            }) {
                actionButtonStates.value = ActionButtonStates.Loading
                orderRepository.cancelOrder(it, onError)
                actionButtonStates.value = ActionButtonStates.Enabled
            }
        }
    }

}
