/*
 * Switches an order to pickup through the orders API inside the view model's coroutine scope,
 * reporting progress through one state flow: loading first, then the returned order or the thrown
 * error.
 */
package ru.renrevo.app.ui.order.modals.changeordertype

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.api.OrdersApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.UiState

class ChangeOrderTypeViewModel @Inject constructor(private val errorHandler: ErrorHandler, val orderRepository: OrdersApi) : DisposableViewModel() {

    /**
     * Starts as null, meaning no request has been made yet.
     */
    val state = MutableStateFlow<UiState?>(null)

    fun changeOrderTypeToPickUp(orderId: String, shopId: Int?) {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            state.value = UiState.ErrorState(it)
            onError.handler(it)
        }) {
            state.value = UiState.LoadingState
            // Passing isDelivery as false selects pickup, and the order id goes in as masterId.
            val order = orderRepository.orderSetupByCoroutines(isDelivery = false,
                masterId = orderId,
                shopId = shopId,
                callback = onError).order
            order?.let { state.value = Success(it) }
        }
    }
}
