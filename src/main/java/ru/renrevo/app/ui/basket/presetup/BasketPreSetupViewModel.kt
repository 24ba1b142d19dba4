/*
 * Backs a modal that shows the available basket setup options and then applies the chosen one. The
 * screen sends BasketPreSetupEvent values to onAction: InitialParams fetches the options and
 * rebuilds the whole screen state, confirmation sends the setup held in requestData to the basket
 * API, and cancel or close emit a dismiss effect. Screen state is published through the state
 * flow, while one-off effects such as dismissal and success go through a channel exposed as
 * events. Before a setup is sent, the current basket is saved as a snapshot, and that snapshot is
 * cleared with null if the send throws.
 */
package ru.renrevo.app.ui.basket.presetup

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupEffect
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupEvent
import ru.renrevo.app.ui.basket.presetup.components.createPreSetupScreen
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupState
import ru.renrevo.app.ui.basket.presetup.components.BasketPreSetupStatus
import app.setup.BasketInfo
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.PointTypeBasket

class BasketPreSetupViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val helperRepository: AppCache,
    private val analytic: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(BasketPreSetupState())
    val state = mutableState.asStateFlow()

    /**
     * A rendezvous channel: send suspends until a collector of events takes the effect, which is
     * why every send here runs inside a launched coroutine; with receiveAsFlow each effect reaches
     * only one collector.
     */
    private val eventChannel = Channel<BasketPreSetupEffect>()
    val events = eventChannel.receiveAsFlow()

    private val serverTime = MutableStateFlow(LocalDateTime.now())

    /**
     * The screen starts in Loading and stays there until requestPreBasketSetup gets data back,
     * since a null result leaves the state untouched.
     */
    init {
        mutableState.update {
            it.copy(ui = state.value.ui.copy(status = BasketPreSetupStatus.Loading))
        }
        loadServerTime()
    }

    /**
     * Reports whether the user confirmed or cancelled, together with the block type from
     * requestData; the delivery flag becomes false when requestData or its basketSetup is null.
     */
    private fun trackConfirmation(isConfirm: Boolean) {
        analytic.trackBasketBlockAction(
            isConfirm,
            state.value.requestData?.typeBlock,
            state.value.requestData?.basketSetup?.isDelivery == true
        )
    }

    private fun loadServerTime() {
        val handlerError = ErrorCallback { }
        // If fetching the time throws, the device clock is stored instead before the error is
        // passed on to the callback.
        viewModelScope.launch(errorHandler.exceptionHandler {
            serverTime.value = LocalDateTime.now()
            handlerError.handler(it)
        }) {
            helperRepository.getTime(handlerError).let {
                serverTime.value = it
            }
        }
    }

    private fun requestPreBasketSetup(
        type: BasketBlockType?,
        isExpress: Boolean?,
        isDelivery: Boolean?,
        orderDate: LocalDateTime?,
        shopId: Int?,
    ) {
        val handlerError = ErrorCallback { }

        // Any exception from the request or from building the screen sets the status to Error with
        // no cause attached.
        viewModelScope.launch(errorHandler.exceptionHandler { e ->
            mutableState.update {
                it.copy(ui = state.value.ui.copy(status = BasketPreSetupStatus.Error()))
            }
            handlerError.handler(e)
        }) {
            basketRepository.basketPreSetup(
                isDelivery = isDelivery,
                orderDate = orderDate,
                shopId = shopId,
                callback = handlerError
            )?.data.let { dataAvailableSetup ->
                if (dataAvailableSetup != null) {
                    // The current basket flow value is cast to Basket; if it holds another type
                    // the cast throws and the handler above switches the status to Error. The
                    // built state replaces everything, including ui and requestData.
                    val screenState = createPreSetupScreen(
                        type = type,
                        isExpress = isExpress,
                        basket = basketRepository.basketStateFlow().value as Basket,
                        preBasketResponse = dataAvailableSetup
                    )
                    mutableState.update { screenState }
                }
            }
        }
    }

    private fun sendBasketSetup() {
        val handlerError = ErrorCallback { }
        // On failure the saved snapshot is dropped by passing null, and the exception is kept in
        // the Error status.
        viewModelScope.launch(errorHandler.exceptionHandler { e ->
            basketRepository.restoreSnapshot(null)
            mutableState.update {
                it.copy(ui = state.value.ui.copy(status = BasketPreSetupStatus.Error(e)))
            }
            handlerError.handler(e)
        }) {
            // For the duration of the request, the apply button switches to loading and the cancel
            // button to disabled; either button may be null, in which case it stays null.
            mutableState.update {
                it.copy(
                    ui = state.value.ui.copy(
                        applyBtnUi = state.value.ui.applyBtnUi?.copy(status = ActionButtonStates.Loading),
                        cancelBtnUi = state.value.ui.cancelBtnUi?.copy(status = ActionButtonStates.Disabled),
                    )
                )
            }
            // Saves the current basket setup before the new setup is sent, so it can be undone.
            basketRepository.basketStateFlow().value.let { basket ->
                basketRepository.restoreSnapshot(
                    previous = (basket as Basket).let {
                        // The snapshot holds just the SSG flag, order date, delivery info, shop,
                        // region and alcohol flag of the basket.
                        BasketInfo(
                            isSsg = it.ssgExists,
                            date = it.orderDateInfo?.orderDate,
                            deliveryInfo = it.deliveryInfo,
                            shopLocation = it.shop,
                            regionId = it.region,
                            isAlco = it.alcoInfoShow
                        )
                    }
                )
            }

            // Read once so the success text matches the data that was sent
            val requestData = state.value.requestData

            // userTT is forced to true for ANOTHER_STORE and PIZZA blocks; any other type, or a
            // null requestData, passes requestData's userTt, which may be null. Example: typeBlock
            // PIZZA with userTt false still sends true.
            basketRepository.basketSetupByCoroutines(
                userTT = if (state.value.requestData?.typeBlock == BasketBlockType.ANOTHER_STORE ||
                    state.value.requestData?.typeBlock == BasketBlockType.PIZZA
                ) {
                    true
                } else {
                    requestData?.userTt
                },
                addrId = requestData?.addressId,
                isDelivery = requestData?.basketSetup?.isDelivery,
                orderDate = requestData?.basketSetup?.orderDate,
                shopId = requestData?.basketSetup?.shopId,
                slotId = requestData?.basketSetup?.slotNum,
                pointTypeBasket = PointTypeBasket.Basket,
                isPreSetupConfigClear = false,
            )

            // Reached only when basketSetupByCoroutines returns without throwing; a failure skips
            // both the tracking and the success effect.
            trackConfirmation(true)

            eventChannel.send(BasketPreSetupEffect.OnSuccessRequest(requestData?.basketSetup?.successText))
        }
    }

    fun onAction(action: BasketPreSetupEvent) {
        when (action) {
            is BasketPreSetupEvent.InitialParams -> {
                requestPreBasketSetup(
                    action.type,
                    action.isExpress,
                    action.isDelivery,
                    action.orderDate,
                    action.shopId
                )
            }

            BasketPreSetupEvent.OnClickConfirmationButton -> {
                sendBasketSetup()
            }

            // Cancel is the only path that tracks a negative confirmation; tracking runs at once,
            // without waiting for the dismiss effect to be received.
            BasketPreSetupEvent.OnClickCancelButton -> {
                viewModelScope.launch {
                    eventChannel.send(BasketPreSetupEffect.DismissModal)
                }
                trackConfirmation(false)
            }

            // Closing from the error state dismisses the modal without any analytics call.
            BasketPreSetupEvent.OnClickCloseFromError -> {
                viewModelScope.launch {
                    eventChannel.send(BasketPreSetupEffect.DismissModal)
                }
            }
        }
    }
}
