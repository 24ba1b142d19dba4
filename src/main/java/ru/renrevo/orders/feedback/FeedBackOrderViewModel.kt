/*
 * Holds the state of an order-feedback screen and publishes it as FeedbackState values through
 * state. initPreviewState stores the order data and then takes one of two paths: with no rate
 * options it starts loading them and shows a Preview, and with options it goes to restoreState.
 * restoreState shows LoadingWithRate until options exist, and getOptionsRate switches to RateOrder
 * only if the screen is still waiting. rateOrder sends the chosen rate and ends in SuccessRate,
 * and failures map to the matching error state.
 */
package ru.renrevo.orders.feedback

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.time.LocalDate
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.api.OrdersApi
import ru.renrevo.common.extensions.putValue
import ru.renrevo.core.model.order.RateOptions

class FeedBackOrderViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler,
    private val sharedPreferences: SharedPreferences
) : ViewModel() {

    var orderId: String? = null
        private set
    var number: String? = null
        private set
    var orderDate: LocalDate? = null
        private set
    var productPictures: List<String>? = null
        private set
    var haveAnotherOrdersForRate: Boolean = false
        private set
    var canRateLater: Boolean = false
        private set
    /**
     * Read by restoreState and showContent. A null value means the options are not loaded yet.
     * setRateOptions changes it without emitting any state.
     */
    private var rateOptions: RateOptions? = null
    private val mutableState = MutableStateFlow<FeedbackState?>(null)
    val state: StateFlow<FeedbackState?> = mutableState

    fun initPreviewState(
        orderId: String?,
        number: String?,
        orderDate: LocalDate?,
        productPictures: List<String>?,
        optionsRate: RateOptions?,
        canRateLater: Boolean,
        haveAnotherOrdersForRate: Boolean
    ) {
        this.orderId = orderId
        this.number = number
        this.orderDate = orderDate
        this.productPictures = productPictures
        this.rateOptions = optionsRate
        this.canRateLater = canRateLater
        this.haveAnotherOrdersForRate = haveAnotherOrdersForRate
        // Loading runs alongside the Preview emit. If the options arrive while Preview is showing,
        // the state stays Preview, because only LoadingWithRate makes getOptionsRate call
        // showContent.
        if (optionsRate == null) {
            getOptionsRate()
            viewModelScope.launch {
                mutableState.emit(
                    FeedbackState.Preview(
                        number = number,
                        orderId = orderId,
                        orderDate = orderDate,
                        productPictures = productPictures,
                        canRateLater = canRateLater
                    )
                )
            }
        } else {
            restoreState()
        }
    }

    fun hideFeedbackOnMain() {
        // Stores false under this key, so the main screen can read it and stop offering this
        // feedback.
        sharedPreferences.putValue("SHOW_FEEDBACK_ORDER_ON_MAIN", false)
    }

    fun getOptionsRate() {
        val errorCallback = ErrorCallback {
        }
        // Any exception thrown in the coroutine reaches this handler. It goes to errorCallback,
        // and the screen then shows ErrorGetRateOptions with the current number and date.
        viewModelScope.launch(errorHandler.exceptionHandler {
            errorCallback.handler(it)
            mutableState.value = FeedbackState.ErrorGetRateOptions(number, orderDate)
        }) {
            val id = orderId
            // No order id means nothing can be loaded, so this case fails the same way as a
            // request error.
            if (id == null) {
                mutableState.value = FeedbackState.ErrorGetRateOptions(number, orderDate)
                return@launch
            }
            rateOptions = orderRepository.loadRateOptions(id, errorCallback)
            // The screen was waiting for the options, so show them now
            if (mutableState.value is FeedbackState.LoadingWithRate) {
                showContent()
            }
        }
    }

    fun rateOrder(rate: Int, options: List<Int>) {
        val errorCallback = ErrorCallback {
        }
        viewModelScope.launch(errorHandler.exceptionHandler {
            errorCallback.handler(it)
            mutableState.value = FeedbackState.ErrorSendRate(number, orderDate)
        }) {
            // Only a RateOrder state can be copied with the loading flag set.
            mutableState.value = (mutableState.value as? FeedbackState.RateOrder)?.copy(rateButtonStateIsLoading = true)
            // The id is parsed as a number. For example, "abc" throws and ends in ErrorSendRate. A
            // null id returns without sending anything.
            val id = orderId?.toInt() ?: return@launch
            orderRepository.rateOrder(id, rate, options, errorCallback)
            mutableState.value = FeedbackState.SuccessRate(number, orderDate, haveAnotherOrdersForRate)
        }
    }

    fun restoreState() {
        // Without options the screen waits in LoadingWithRate, and a later getOptionsRate
        // completion moves it to RateOrder.
        if (rateOptions == null) {
            mutableState.value = FeedbackState.LoadingWithRate(number, orderDate)
        } else {
            showContent()
        }
    }

    fun setRateOptions(options: RateOptions?) {
        rateOptions = options
    }

    private fun showContent() {
        mutableState.value = FeedbackState.RateOrder(
            number = number,
            orderId = orderId,
            orderDate = orderDate,
            optionsRate = rateOptions
        )
    }
}
