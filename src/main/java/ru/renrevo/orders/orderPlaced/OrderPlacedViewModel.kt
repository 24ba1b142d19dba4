/*
 * Handles the screen shown after an order is placed, publishing which confirmation to display
 * through a state flow. handleOrderPlaced sets a feedback flag, then reloads the basket in the
 * injected scope and picks one of three confirmation states from the flags and whether the basket
 * still holds items. Helper texts for each state come from the helper repository's current value.
 * The other two methods only switch navigation to the main tab, optionally pushing the
 * order-details screen.
 */
package ru.renrevo.orders.orderPlaced

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import navigation.FragmentNavigation
import orderdetails.OrderDetailsFactory
import repository.BasketRepository
import repository.HelperRepository
import ru.renrevo.common.extensions.setBoolean
import ru.renrevo.common.navigation.MenuItem
import app.analytics.AnalyticsTracker

class OrderPlacedViewModel @Inject constructor(
    private val basketRepository: BasketRepository,
    private val helperRepository: HelperRepository,
    private val errorHandler: ErrorHandler,
    private val coroutineScope: CoroutineScope,
    private val fragmentNavigation: FragmentNavigation,
    private val showOrderDetailsFragment: OrderDetailsFactory,
    private val sharedPreferences: SharedPreferences,
    private val analytics: AnalyticsTracker
) : ViewModel() {

    /**
     * Starts as Initial until handleOrderPlaced emits; tryEmit on a MutableStateFlow never
     * suspends.
     */
    private val mutableState: MutableStateFlow<OrderPlacedState> =
        MutableStateFlow(OrderPlacedState.Initial)

    val state: StateFlow<OrderPlacedState> = mutableState.asStateFlow()

    fun openOrderDetails(orderId: String) {
        // Selects the main tab first so the details screen is pushed onto that tab.
        fragmentNavigation.selectTab(MenuItem.MAIN, true)
        fragmentNavigation.navigateTo(showOrderDetailsFragment.create(orderId))
    }

    fun handleOrderPlaced(
        youMakeDozakaz: Boolean,
        masterId: String?,
        orderNumber: String?,
        orderId: String?,
        isDeliveryOrder: Boolean?
    ) {
        // Written before the coroutine starts, so it is set even if the basket load fails.
        sharedPreferences.setBoolean("SHOW_FEEDBACK_ORDER_ON_MAIN", true)
        val errorCallback = ErrorCallback {}
        coroutineScope.launch(
            errorHandler.exceptionHandler { errorCallback.handler(it) }
        ) {
            val basket = basketRepository.loadBasket(true, errorCallback)
            // True when blocks is null or every block's items list is null or empty, e.g. one
            // block with items = null gives an empty list, any() is false, so the result is true.
            val isEmptyBasket = basket.blocks?.flatMap { basketSalesItemBlock ->
                basketSalesItemBlock.items ?: emptyList()
            }?.any() != true

            if (isEmptyBasket) {
                analytics.trackLogout()
            }
            // The lambda runs only when orderId is null: it emits Error, then the thrown
            // IllegalArgumentException reaches the launch's exception handler and no other state
            // is emitted.
            requireNotNull(orderId) {
                mutableState.tryEmit(OrderPlacedState.Error)
            }
            when {
                // Branch order sets priority: the dozakaz flag wins regardless of basket contents.
                youMakeDozakaz -> {
                    // Longer master ids are shortened to their last five characters
                    val masterPhoneShort =
                        if (masterId != null && masterId.length > 4) masterId.substring(
                            masterId.length - 5,
                            masterId.length
                        )
                        else {
                            // Null ids and ids of four or fewer characters pass through unchanged;
                            // "1234567" becomes "34567".
                            masterId
                        }
                    // Missing helper data at any level yields an empty string.
                    val dozakazInfo =
                        helperRepository.helperState().value?.paymentInfo?.dozakazInfo?.text.orEmpty()
                    mutableState.tryEmit(
                        OrderPlacedState.DozakazOrderPlaced(
                            orderId,
                            masterPhoneShort,
                            dozakazInfo
                        )
                    )
                }
                !isEmptyBasket -> {
                    // Uses the order-info text when the basket still holds items.
                    val dozakazInfo =
                        helperRepository.helperState().value?.paymentInfo?.orderInfo?.text.orEmpty()
                    mutableState.tryEmit(
                        OrderPlacedState.SuperStoreConfirmed(
                            orderId,
                            orderNumber,
                            dozakazInfo
                        )
                    )
                }
                else -> {
                    val helperState = helperRepository.helperState().value
                    // A null isDeliveryOrder is treated like false and gets the pickup text.
                    val helperString: String =
                        if (isDeliveryOrder == true) helperState?.paymentInfo?.deliveryInfo?.text.orEmpty() else helperState?.paymentInfo?.pickupInfo?.text.orEmpty()
                    mutableState.tryEmit(
                        OrderPlacedState.OrderPlaced(
                            orderId,
                            orderNumber,
                            helperString
                        )
                    )
                }
            }
        }
    }

    /**
     * Unlike openOrderDetails, pushes no screen.
     */
    fun navigateToMain() {
        fragmentNavigation.selectTab(MenuItem.MAIN, true)
    }
}
