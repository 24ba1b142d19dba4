/*
 * Drives a screen that lists stock remains across all shops for one basket block type. On creation
 * it sets the status to Loading and starts a server time request. Each InitialParams or
 * OnRequestShops event loads remains for its type. The whole state is then replaced with one built
 * from those remains, the current basket snapshot and the stored time. Any failure turns the
 * status into Error. Choosing a shop sends a one-shot effect through a channel and reports the
 * current tab and block type to analytics.
 */
package ru.renrevo.app.ui.basket.remainsall

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllEffect
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllEvent
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllState
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllStatus
import ru.renrevo.app.ui.basket.remainsall.components.ShopsRemainsAllTab
import ru.renrevo.app.ui.basket.remainsall.components.buildShopRemainsAllState
import ru.renrevo.core.model.basket.BasketBlockType

class ShopRemainsAllViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val helperRepository: AppCache,
    private val analytic: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    /**
     * Single source of screen state; requestRemains overwrites it entirely instead of merging
     * individual fields.
     */
    private val uiState = MutableStateFlow(ShopsRemainsAllState())
    val state = uiState.asStateFlow()

    /**
     * Unbuffered channel: send suspends until a collector of events receives the effect, and
     * receiveAsFlow hands each effect to only one collector.
     */
    private val actionChannel = Channel<ShopsRemainsAllEffect>()
    val events: Flow<ShopsRemainsAllEffect> = actionChannel.receiveAsFlow()

    /**
     * Starts at device time, so remains can still be built while the server time request is
     * running or after it fails.
     */
    private val serverTime = MutableStateFlow(LocalDateTime.now())

    init {
        uiState.update {
            it.copy(
                status = ShopsRemainsAllStatus.Loading
            )
        }
        initTimeServer()
    }

    private fun initTimeServer() {
        val callbackError = ErrorCallback {}
        // On any failure of the time request, falls back to the device time at the moment of
        // failure.
        viewModelScope.launch(errorHandler.exceptionHandler { errorType ->
            serverTime.value = LocalDateTime.now()
            callbackError.handler(errorType)
        }) {
            val serverTimeResponse = helperRepository.getTime(callbackError)
            serverTime.value = serverTimeResponse
        }
    }

    /**
     * A null type ends in Error(null) with no request; PIZZA maps to isPizza = true and every
     * other type to false.
     */
    private fun requestRemains(type: BasketBlockType?) {
        val callbackError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler { errorType ->
            uiState.update {
                it.copy(
                    status = ShopsRemainsAllStatus.Error(errorType)
                )
            }
            callbackError.handler(errorType)
        }) {
            if (type == null) {
                uiState.update {
                    it.copy(
                        status = ShopsRemainsAllStatus.Error(null)
                    )
                }
                return@launch
            }
            // The basket is read once as its current value, so later basket changes do not rebuild
            // this state.
            val currentBasketDto = basketRepository.basketStateFlow().value
            val remains = basketRepository.getAllShopRemains(
                isPizza = type == BasketBlockType.PIZZA,
                callback = callbackError
            )
            // Read after the remains arrive; it is still device time if the server time reply has
            // not come yet.
            val serverTimeData = serverTime.value
            val newState = buildShopRemainsAllState(type, remains, currentBasketDto, serverTimeData)
            uiState.update { newState }
        }
    }

    fun onAction(actions: ShopsRemainsAllEvent) {
        when (actions) {
            is ShopsRemainsAllEvent.InitialParams -> requestRemains(actions.type)
            is ShopsRemainsAllEvent.OnRequestShops -> requestRemains(actions.type)
            is ShopsRemainsAllEvent.OnClickSelectShop -> {
                // The type comes from the params held in state at click time, or null if there are
                // none.
                viewModelScope.launch {
                    actionChannel.send(
                        ShopsRemainsAllEffect.OpenPreBasketSetup(
                            shopNumber = actions.number,
                            type = state.value.params?.type
                        )
                    )
                }
                // Runs right after the launch, not after the effect has been delivered.
                trackScreen()
            }
            ShopsRemainsAllEvent.OnResetState -> {
                // Discards all loaded data by replacing the state with a new default instance.
                uiState.update { ShopsRemainsAllState() }
            }
            is ShopsRemainsAllEvent.OnSelectedTabAnalytic -> {
                analytic.trackTabSelected(actions.index)
            }
        }
    }

    /**
     * The map flag is true only when the MAP tab is shown, and the pizza flag is false when params
     * are absent.
     */
    private fun trackScreen() {
        analytic.trackServiceType(
            map = state.value.screenTab == ShopsRemainsAllTab.MAP,
            isPizza = state.value.params?.type == BasketBlockType.PIZZA
        )
    }
}
