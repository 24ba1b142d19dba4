/*
 * Switches an order to pickup by calling the orders API with isDelivery false, and reports
 * progress through state. Each call first sets Loading, then sets an OrderDetailsLoaded value
 * built from the returned order. A Failure that reaches the coroutine's exception handler sets
 * Error instead.
 */
package ru.renrevo.app.ui.order.additionalOrder

import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.error.Failure
import app.callback.ErrorCallback
import app.api.OrdersApi

class ChangeOrderTypeViewModel @Inject constructor(
    private val errorHandler: ErrorHandler,
    val orderRepository: OrdersApi,
) : BaseViewModel() {

    /**
     * Null until the first call, so observers see no state before any request.
     */
    val state: MutableStateFlow<BasketState?> = MutableStateFlow(null)

    fun changeOrderTypeToPickUp(orderId: String?, shopId: Int?) {
        val onError = ErrorCallback { }

        // Sets Error before passing the failure on to onError.
        val errorCallback: (Failure) -> Unit = {
            state.value = BasketState.Error(it)
            onError.handler(it)
        }

        viewModelScope.launch(errorHandler.exceptionHandler(errorCallback)) {
            state.value = BasketState.Loading
            val response = orderRepository.orderSetupByCoroutines(isDelivery = false, masterId = orderId, shopId = shopId, callback = onError)
            // A null order emits nothing further, so the state stays Loading.
            response.order?.let {
                state.value = OrderDetailsLoaded(it)
            }
        }
    }
}
