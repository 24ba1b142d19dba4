/*
 * Merges orders by re-running basket setup with the given order id as masterId and the Catalog
 * point type, reporting progress through state. Each call sets Loading, then Done when setup
 * returns, or Error when the error handler receives a Failure.
 */
package ru.renrevo.app.ui.order.additionalOrder

import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.Failure
import app.callback.ErrorCallback
import app.api.BasketApi

class MasterOrdersListViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler,
) : BaseViewModel() {

    /**
     * Null until mergeOrders first runs.
     */
    val state: MutableStateFlow<BasketState?> = MutableStateFlow(null)

    /**
     * All parameters are optional, so with the defaults masterId and productId are null and
     * alcoInfoShow is false.
     */
    fun mergeOrders(orderId: String? = null, productId: String? = null, alcoInfoShow: Boolean = false) {
        val onError = ErrorCallback { }
        val errorCallback: (Failure) -> Unit = {
            state.value = BasketState.Error(it)
            onError.handler(it)
        }

        viewModelScope.launch(errorHandler.exceptionHandler(errorCallback)) {
            state.value = BasketState.Loading
            // onError, not errorCallback, goes to the repository, so a failure reported through
            // this callback does not by itself set Error state.
            basketRepository.basketSetupByCoroutines(
                productId = productId,
                alcoInfoShow = alcoInfoShow,
                masterId = orderId,
                callback = onError,
                pointTypeBasket = PointTypeBasket.Catalog
            )
            // Done is set only when basketSetupByCoroutines returns normally. A thrown failure skips
            // this line.
            state.value = BasketState.Done
        }
    }
}
