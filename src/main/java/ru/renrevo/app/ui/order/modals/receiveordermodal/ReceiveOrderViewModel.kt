/*
 * Drives the order-pickup confirmation modal. The host first passes order data to
 * updateOrderInput, which fills uiState with the order fields and the texts picked by the alcohol
 * flag, then forwards taps through onAction. A tap on the receive button confirms the order
 * through the orders API using the orderId held in state, while the loading and error flags report
 * progress and failure. One-off events, success and analytics, leave through effects, a
 * channel-backed flow that hands each event to one collector.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.OrdersApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel

class ReceiveOrderViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val uiStateMutable = MutableStateFlow(ReceiveOrderState())
    val uiState: StateFlow<ReceiveOrderState> = uiStateMutable.asStateFlow()

    /**
     * Default rendezvous channel: each send suspends until a collector of effects takes the event.
     */
    private val effectsChannel = Channel<ReceiveOrderEffect>()
    val effects: Flow<ReceiveOrderEffect> = effectsChannel.receiveAsFlow()

    /**
     * On a true response it emits Success and leaves loading set; on false, or on an exception
     * caught by the launch handler, it clears loading and sets error.
     */
    private fun receiveOrderRequest() {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { onError.handler(it); uiStateMutable.update { state -> state.copy(loading = false, error = true) } }) {
            uiStateMutable.update { it.copy(loading = true) }
            // Since the channel is rendezvous, the API call below waits until this analytics
            // effect has been collected.
            effectsChannel.send(ReceiveOrderEffect.SendAnalyticModalReceive)
            // Reads orderId from state, so updateOrderInput must have stored a non-blank id first;
            // otherwise the empty default is sent.
            val response = orderRepository.confirmOrder(
                orderId = uiState.value.orderId,
                onError
            )
            if (response) {
                effectsChannel.send(ReceiveOrderEffect.Success)
            } else {
                uiStateMutable.update { it.copy(loading = false, error = true) }
            }
        }
    }

    fun updateOrderInput(
        orderId: String?,
        number: String?,
        pin: String?,
        isOnlyAlco: Boolean?
    ) {
        // A null or blank id only raises error; earlier order fields and texts stay as they were.
        if (orderId.isNullOrBlank()) {
            uiStateMutable.update { it.copy(error = true) }
        } else {
            // Texts come from the current snapshot of cached strings, and any missing level yields
            // an empty string; for example, isOnlyAlco = null is stored as false and takes the
            // title from orderPickupNoAlco.
            uiStateMutable.update {
                it.copy(
                    number = number,
                    pin = pin,
                    orderId = orderId,
                    isOnlyAlco = isOnlyAlco ?: false,
                    title = when (isOnlyAlco) {
                        true -> helperRepository.observeStrings().value?.orderTexts?.orderPickupAlco?.title.orEmpty()
                        else -> helperRepository.observeStrings().value?.orderTexts?.orderPickupNoAlco?.title.orEmpty()
                    },
                    description = when (isOnlyAlco) {
                        true -> helperRepository.observeStrings().value?.orderTexts?.orderPickupAlco?.description.orEmpty()
                        else -> helperRepository.observeStrings().value?.orderTexts?.orderPickupNoAlco?.description.orEmpty()
                    },
                    infoReceiveOrder = when (isOnlyAlco) {
                        true -> helperRepository.observeStrings().value?.orderTexts?.addOrderPickupAlco?.description.orEmpty()
                        else -> helperRepository.observeStrings().value?.orderTexts?.addOrderPickupNoAlco?.description.orEmpty()
                    }

                )
            }
        }
    }

    fun onAction(action: ReceiveOrderAction) {
        // The close tap changes no state; it only emits the close analytics effect from a new
        // coroutine, since send must run inside one.
        when (action) {
            ReceiveOrderAction.OnClickReceiveOrderButton -> receiveOrderRequest()
            is ReceiveOrderAction.OnClickCloseModal -> viewModelScope.launch { effectsChannel.send(ReceiveOrderEffect.SendAnalyticCloseModalReceive(action.from)) }
        }
    }
}
