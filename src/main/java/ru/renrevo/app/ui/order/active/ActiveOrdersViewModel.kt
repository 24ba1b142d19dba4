/*
 * Loads the active-orders screen in one coroutine and combines several sources into an
 * OrdersLoadedState. It takes the active orders, the orders awaiting a rating (only if the
 * preference flag allows), the rate-app flag from settings, and a cached wrong-payment text. A
 * failure loading orders ends in ErrorState, while the optional parts fall back to null or false.
 */
package ru.renrevo.app.ui.order.active

import android.content.SharedPreferences
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.api.AppCache
import app.api.OrdersApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.ui.UiState

class ActiveOrdersViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler,
    private val sharedPreferences: SharedPreferences,
    private val helperRepository: AppCache
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow<UiState>(UiState.LoadingState)
    val state = mutableState.asStateFlow()

    /**
     * Turns off loading orders for rating in later requestActiveOrders calls.
     */
    fun disableFeedbackOnMain() {
        sharedPreferences.putValue("SHOW_FEEDBACK_ORDER_ON_MAIN", false)
    }

    fun getCurrentTime(): LocalDateTime? = helperRepository.observeTime().value

    fun requestActiveOrders() {
        val messageCallback = ErrorCallback {}

        // Uncaught failures, such as activeOrders throwing, set ErrorState and go to
        // messageCallback.
        viewModelScope.launch(errorHandler.exceptionHandler { th ->
            mutableState.value = UiState.ErrorState(th)
            messageCallback.handler(th)
        }) {

            mutableState.value = UiState.LoadingState

            val orders = orderRepository.activeOrders(callback = messageCallback)

            // Defaults to true, so rating orders load until disableFeedbackOnMain stores false.
            val loadFeedbackModal =
                sharedPreferences.getBoolean("SHOW_FEEDBACK_ORDER_ON_MAIN", true)

            val ordersForRate = if (loadFeedbackModal)
                // Caught locally so a rating-list failure leaves the loaded orders shown with
                // ordersForRate set to null.
                try {
                    orderRepository.loadOrdersToRate(messageCallback)
                } catch (t: Throwable) {
                    null
                }
            else
                null

            val showRateApp = try {
                helperRepository.loadSettings(messageCallback)?.showRateAppModal ?: false
            } catch (t: Throwable) {
                false
            }

            // Null if strings are not cached yet or any link in the chain is missing.
            val failureCheckIsShowed =
                helperRepository.observeStrings().value?.orderTexts?.wrongPaymentResult?.description

            mutableState.value =
                OrdersLoadedState(orders, ordersForRate, failureCheckIsShowed, showRateApp)
        }
    }
}
