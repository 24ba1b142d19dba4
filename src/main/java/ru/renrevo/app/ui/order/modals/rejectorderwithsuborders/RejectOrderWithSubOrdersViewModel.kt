package ru.renrevo.app.ui.order.modals.rejectorderwithsuborders

import app.api.OrdersApi
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

class RejectOrderWithSubOrdersViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {
    val buttonState = MutableStateFlow<ActionButtonStates?>(null)

    fun rejectOrders(orderId: String?) {
        val onError = ErrorCallback { }

        // A null id returns before anything is launched, leaving buttonState unchanged.
        if (orderId == null) return
        // The catcher resets the state so a failure never leaves it on Loading nor reads as Enabled,
        // then passes the failure to onError.
        viewModelScope.launch(errorHandler.exceptionHandler(
            callback = { failure ->
                buttonState.value = null
                onError.handler(failure)
            }
        )) {
            buttonState.value = ActionButtonStates.Loading
            orderRepository.cancelOrder(orderId, onError)
            // Reached only when cancelOrder returns without throwing.
            buttonState.value = ActionButtonStates.Enabled
        }
    }
}
