/*
 * Loads a cheque's details, by cheque id or by order id, and asks the basket API to repeat an
 * order, publishing progress as UI states in two flows. Each call launches a coroutine in the view
 * model scope whose exception handler turns a failure into an ErrorState on the flow that call
 * drives.
 */
package ru.renrevo.app.ui.history.purchases.details

import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.api.BasketApi
import app.api.OrdersApi
import app.api.PurchasesApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.IdleState
import ru.renrevo.common.ui.UiState

class ChequeDetailsViewModel @Inject constructor(
    private val historyRepository: PurchasesApi,
    private val basketRepository: BasketApi,
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    /**
     * Starts as LoadingState, so observers see loading before any request. Both detail requests
     * write here, so when two overlap the last assignment wins.
     */
    val detailsState = MutableStateFlow<UiState>(UiState.LoadingState)
    /**
     * Stays null until the first repeat request.
     */
    val repeatState = MutableStateFlow<UiState?>(null)

    fun requestDetails(chId: String) {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            detailsState.value = UiState.ErrorState(failure)
            onError.handler(failure)
        }) {
            // Set back to LoadingState on every call, so a retry after an ErrorState shows loading
            // again.
            detailsState.value = UiState.LoadingState
            val checkDetails = historyRepository.loadCheque(chId, onError)
            detailsState.value = ChequeDetailsPreferencesAction(checkDetails)
        }
    }

    fun requestDetailsByOrderId(orderId: String) {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            detailsState.value = UiState.ErrorState(failure)
            onError.handler(failure)
        }) {
            detailsState.value = UiState.LoadingState
            val orderDetails = orderRepository.loadCheque(orderId, onError)
            detailsState.value = ChequeDetailsPreferencesAction(orderDetails)
        }
    }

    fun repeatOrderByCheck(chId: String) {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            repeatState.value = UiState.ErrorState(failure)
            onError.handler(failure)
        }) {
            repeatState.value = UiState.LoadingState
            basketRepository.repeatOrder(chId, onError)
            // Reached only if repeatOrder returns without throwing. A thrown failure ends in the
            // handler's ErrorState instead.
            repeatState.value = IdleState
        }
    }
}
