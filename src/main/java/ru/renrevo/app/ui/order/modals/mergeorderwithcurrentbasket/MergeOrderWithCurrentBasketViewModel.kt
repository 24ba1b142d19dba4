/*
 * Drives a modal that merges a chosen order into the current basket. The view sends clicks to
 * onAction, reads button states from state and collects one-off effects from events. A merge sets
 * the buttons to Loading, calls the basket API with currentOrder as master, then emits
 * SendRequestSuccess. On failure the earlier button states come back, and an API code 440 also
 * emits a basket-setup effect. currentOrder must be set before a merge click.
 */
package ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.api.BasketApi
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components.MergeOrderWithBasketEffect
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components.MergeOrderWithCurrentBasketAction
import ru.renrevo.app.ui.order.modals.mergeorderwithcurrentbasket.components.MergeOrderWithCurrentBasketUi
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.ordershort.OrderShort

class MergeOrderWithCurrentBasketViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(MergeOrderWithCurrentBasketUi())
    val state = mutableState.asStateFlow()

    /**
     * The Channel has no buffer, so send suspends until the view collects, and receiveAsFlow gives
     * each effect to only one collector.
     */
    private val eventChannel = Channel<MergeOrderWithBasketEffect>()
    val events: Flow<MergeOrderWithBasketEffect> = eventChannel.receiveAsFlow()

    /**
     * This class never sets it, so it must be set from outside; its id is sent to the API as the
     * master order.
     */
    var currentOrder: OrderShort? = null

    private fun checkError(failure: Failure) {
        (failure as? ApiFailure)?.let {
            // API code 440 asks the user to set up the basket
            if (it.code == 440) {
                // send can suspend, so it needs its own coroutine, because checkError runs inside
                // the exception handler and not in a coroutine body.
                viewModelScope.launch {
                    eventChannel.send(MergeOrderWithBasketEffect.ShowBasketSetupModal)
                }
            }
        }
    }

    private fun mergeOrder() {
        val onError = ErrorCallback() {}
        // This is read before Loading is set, so the error handler puts back what the buttons
        // showed before the click instead of Loading.
        val previousButtonStates = mutableState.value.buttonStates
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                onError.handler(it)
                checkError(it)
                mutableState.update { ui -> ui.copy(buttonStates = previousButtonStates) }
            }
        ) {
            mutableState.update {
                it.copy(
                    buttonStates = ActionButtonStates.Loading
                )
            }
            // With no order id, no request is made and no effect is sent.
            if (currentOrder?.id == null) return@launch
            // Merges the order into the existing basket: the order goes as the master order.
            basketRepository.basketSetupByCoroutines(
                shopId = null,
                masterId = currentOrder?.id,
                callback = onError,
                pointTypeBasket = PointTypeBasket.Catalog,
            )
            // Tells the view that the request has finished
            eventChannel.send(MergeOrderWithBasketEffect.SendRequestSuccess)
        }
    }

    fun onAction(action: MergeOrderWithCurrentBasketAction) {
        when (action) {
            MergeOrderWithCurrentBasketAction.OnClickCancelMergeOrderWithBasket -> {
                // Cancel changes no state; it only emits the dismiss effect for the view.
                viewModelScope.launch {
                    eventChannel.send(MergeOrderWithBasketEffect.DismissModal)
                }
            }

            MergeOrderWithCurrentBasketAction.OnClickMergeOrderWithBasket -> {
                mergeOrder()
            }
        }
    }
}
