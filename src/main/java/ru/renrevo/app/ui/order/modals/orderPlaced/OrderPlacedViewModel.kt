/*
 * Backs an order-placed modal: creating it starts a server-time request, and an InitialParams
 * action loads the basket and maps it, with cached order texts and that time, into the state flow.
 * User actions come in through onAction and become one-shot effects sent over a channel, such as
 * dismissing, switching to the catalog or opening order details. A smart-order click runs a
 * pre-setup request and then a basket setup, showing the block's button as loading meanwhile, and
 * reports success with a snackbar text. A failed basket request sets the status to Error, while a
 * failed time request falls back to device time.
 */
package ru.renrevo.app.ui.order.modals.orderPlaced

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.AppCache
import app.api.BasketApi
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedAction
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedEffect
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedState
import ru.renrevo.app.ui.order.modals.orderPlaced.components.OrderPlacedStatus
import ru.renrevo.app.ui.order.modals.orderPlaced.components.mapToOrderPlacedState
import ru.renrevo.common.extensions.putValue
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.PointTypeBasket

class OrderPlacedViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler,
    private val sharedPreferences: SharedPreferences,
    private val analytic: AnalyticsTracker,
) : ViewModel() {


    /**
     * Init marks the state Loading at once, and it stays Loading until InitialParams is handled
     * and its request finishes or fails.
     */
    private val mutableState = MutableStateFlow(OrderPlacedState())
    val state = mutableState.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until the UI collects. That is why
     * every send is launched in viewModelScope, and each effect reaches only one collector.
     */
    private val actionChannel = Channel<OrderPlacedEffect>()
    val actionFlow = actionChannel.receiveAsFlow()

    /**
     * Seeded with device time, so the mapper always gets a date. The time request and initialState
     * run in separate coroutines with no ordering, so the mapper may receive this fallback value.
     */
    private val serverTime: MutableStateFlow<LocalDateTime> = MutableStateFlow(LocalDateTime.now())

    init {
        mutableState.update { it.copy(status = OrderPlacedStatus.Loading) }
        initTimeServer()
    }

    private fun trackClose() {
        analytic.trackMenuClose()
    }

    private fun initTimeServer() {
        // The callback is empty, so when the request fails only the device-time fallback has an
        // effect.
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { exception ->
                // При ошибке запроса используется время устройства
                serverTime.value = LocalDateTime.now()
                onError.handler(exception)
            }
        ) {
            val time = helperRepository.getTime(onError)
            serverTime.value = time
        }
    }

    private fun initialState(orderId: String?, orderNumber: String?, masterId: String?) {
        // The flag is written before the request starts, so it stays set even if loading the
        // basket fails.
        sharedPreferences.putValue("SHOW_FEEDBACK_ORDER_ON_MAIN", true)
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { exception ->
                mutableState.update { OrderPlacedState(status = OrderPlacedStatus.Error) }
                onError.handler(exception)
            }
        ) {
            val basket = basketRepository.basketByCoroutines(callback = onError)
            // Reads the cached strings without waiting for them; if nothing is cached yet,
            // orderTexts is null and the mapper gets null.
            val textResponse = helperRepository.observeStrings().value?.orderTexts
            val state = mapToOrderPlacedState(
                basket = basket,
                orderId = orderId,
                orderNumber = orderNumber,
                masterId = masterId,
                orderTexts = textResponse,
                dateNow = serverTime.value
            )
            mutableState.update { state }
        }
    }

    private fun sendPreBasketSetupWithSetup(
        isDelivery: Boolean? = null,
        orderDate: LocalDateTime? = null
    ) {
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { exception ->
                mutableState.update { state ->
                    state.copy(status = OrderPlacedStatus.Error)
                }
                onError.handler(exception)
            }
        ) {
            // Only the button inside block.texts switches to Loading. If block, texts or btn is
            // null, it stays null and no loading is shown.
            mutableState.update { state ->
                state.copy(block = state.block?.copy(
                    texts = state.block.texts?.let {
                        it.copy(btn = it.btn?.copy(state = ActionButtonStates.Loading))
                    })
                )
            }
            val presetup = basketRepository.basketPreSetup(
                isDelivery = isDelivery,
                orderDate = orderDate,
                callback = onError,
            )
            // addrId and userTt come from the current block, while delivery, date, shop and slot
            // come from the pre-setup response. For example, a pickup click sends isDelivery=false
            // to pre-setup, and setup then uses whatever isDelivery the response returns.
            val basketSetup = state.value.block?.requestParams
            val presetupData = presetup?.data

            basketRepository.basketSetupByCoroutines(
                isDelivery = presetupData?.basketSetup?.isDelivery,
                orderDate = presetupData?.basketSetup?.orderDate,
                addrId = basketSetup?.addrId,
                shopId = presetupData?.basketSetup?.shopId,
                slotId = presetupData?.basketSetup?.slotNum,
                userTT = basketSetup?.userTt,
                pointTypeBasket = PointTypeBasket.Basket
            )
            // Tracking and the success effect run only if both requests return without throwing.
            trackClose()
            actionChannel.send(
                OrderPlacedEffect.OnSuccessRequest(
                    snackBarText = presetup?.data?.basketSetup?.successText
                )
            )
        }
    }

    fun onAction(action: OrderPlacedAction) {
        when (action) {
            OrderPlacedAction.OnClickCloseFromError -> {
                viewModelScope.launch { actionChannel.send(OrderPlacedEffect.Dismiss) }
            }

            is OrderPlacedAction.InitialParams -> initialState(
                orderId = action.orderId,
                orderNumber = action.orderNumber,
                masterId = action.masterId,
            )

            OrderPlacedAction.OnClickGoToCatalog -> {
                viewModelScope.launch { actionChannel.send(OrderPlacedEffect.SwitchTabMenuCatalog) }
            }

            OrderPlacedAction.OnClickGoToOrder -> {
                // If the state has no orderId, the click does nothing.
                state.value.requestParams?.orderId?.let { string ->
                    viewModelScope.launch {
                        actionChannel.send(
                            OrderPlacedEffect.OpenOrderDetailsFragment(string)
                        )
                    }
                }
            }

            OrderPlacedAction.OnClickSmartOrder -> {
                // ANOTHER_DATE and ONLY_TODAY pass the block's payload date, and ONLY_PICKUP
                // forces pickup. Any other type, or a missing block, just dismisses.
                when (state.value.block?.requestParams?.type) {
                    BasketBlockType.ANOTHER_DATE, BasketBlockType.ONLY_TODAY -> {
                        sendPreBasketSetupWithSetup(orderDate = state.value.block?.requestParams?.payload?.date)
                    }

                    BasketBlockType.ONLY_PICKUP -> sendPreBasketSetupWithSetup(isDelivery = false)
                    else -> viewModelScope.launch {
                        actionChannel.send(OrderPlacedEffect.Dismiss)
                    }
                }
            }
        }
    }
}
