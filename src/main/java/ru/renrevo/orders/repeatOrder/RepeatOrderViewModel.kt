/*
 * Runs the repeat-order flow through a state flow. It starts in LoadedState with the cached modal
 * texts, switches to a loading LoadedState, asks the basket API for the basket of orderId, then
 * emits CompletedState and logs an analytics event. orderId must be set before repeatOrder is
 * called. If orderId is null, or an exception reaches the handler, the state falls back to
 * IdleState.
 */
package ru.renrevo.orders.repeatOrder

import app.analytics.AnalyticsTracker
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.renrevo.core.model.helper.StringsModel

class RepeatOrderViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler,
    private val analytics: AnalyticsTracker,
) : ViewModel() {

    /**
     * Texts are read once from the cache's current value and may be null.
     */
    private val mutableState = MutableStateFlow<RepeatOrderState>(
        RepeatOrderState.LoadedState(
            helperRepository.observeStrings().value?.orderTexts?.modalOrderRepeat
        )
    )
    val state: StateFlow<RepeatOrderState> = mutableState.asStateFlow()

    var orderId: String? = null

    fun repeatOrder() {
        // This callback has an empty body; it is passed to the basket call and also invoked from
        // the exception handler.
        val onError = ErrorCallback { }

        viewModelScope.launch(
            context = errorHandler.exceptionHandler {
                onError.handler(it)
                mutableState.value = RepeatOrderState.IdleState
            }
        ) {
            mutableState.value = RepeatOrderState.LoadedState(
                helperRepository.observeStrings().value?.orderTexts?.modalOrderRepeat,
                true
            )
            orderId?.let {
                basketRepository.getBasketByOrder(it, onError)
                // Reached only after getBasketByOrder returns without throwing.
                mutableState.value = RepeatOrderState.CompletedState
                analytics.trackEvent("order_more_click", Bundle().apply {
                    putString("select_buttons", "repeat_order")
                })
            } ?: run {
                mutableState.value = RepeatOrderState.IdleState
            }
        }
    }

    sealed class RepeatOrderState {
        object IdleState : RepeatOrderState()
        class LoadedState(val modalOrderRepeatTexts: StringsModel?, val isLoading: Boolean = false) : RepeatOrderState()
        object CompletedState : RepeatOrderState()
    }
}
