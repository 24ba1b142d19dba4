package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import cloud.galvenor.mobile_sdk.Galvenor
import app.callback.ErrorCallback
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import galvenor.trackClearCart
import app.analytics.ErrorHandler
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.domain.model.BasketFailure
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CarouselAction2
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.catalog.BasketSupport
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.ActionBasketWidget
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.error.Failure

class BasketViewModel(
    val application: Application,
    private val userApi: UserApi,
    val basketInteractor: BasketApi,
    private val ordersApi: OrdersApi,
    private val favoritesApi: FavoritesApi,
    private val errorHandler: ErrorHandler,
    private val beamApi: BeamApi,
) : AutoDisposeViewModel(), BasketHost {

    val basketState: StateFlow<BasketDataState>
    private val itemsState: MutableStateFlow<BasketScreenControl>
    val screenState: StateFlow<BasketScreenControl>
    private val widgetState: MutableStateFlow<BasketWidgetUiState>
    private val eventChannel: Channel<BasketAction>
    private val carouselState: MutableStateFlow<CoolCarouselUi>
    val carousels: StateFlow<CoolCarouselUi>
    private val emptyCarouselState: MutableStateFlow<CoolCarouselUi>
    private val carouselActions: Channel<CarouselAction2>
    override val basketSupport: BasketSupport

    /**
     * A null failure does nothing. The three known basket failures become one-off events, and any
     * other failure is kept in the screen state as an error.
     */
    private fun checkErrorBasket(failure: Failure?) {
        if (failure is BasketFailure.CanBeAdditionalOrder) {
            // Channel.send suspends, so each event is sent from its own coroutine and this method
            // can stay non-suspending.
            viewModelScope.launch {
                eventChannel.send(BasketAction.ShowAdditionalOrder(failure.productItem, failure.orderList))
            }
        } else if (failure is BasketFailure.SalePlaceRequired) {
            val productItem: IPurchasable = failure.productItem
            (productItem as? AddProductToBasketParams)?.let {
                viewModelScope.launch {
                    eventChannel.send(BasketAction.ShowSalePlaceRequired)
                }
            } ?: run {
                viewModelScope.launch {
                    eventChannel.send(BasketAction.ShowSalePlaceRequired)
                }
            }
        } else if (failure is BasketFailure.ShowDeliveryAlcoWarning) {
            viewModelScope.launch {
                eventChannel.send(BasketAction.ShowDeliveryAlcoWarning(failure.productItem.id))
            }
        } else if (failure != null) {
            // Shows the error and makes the order button usable again
            itemsState.update {
                it.copy(
                    buttons = screenState.value.buttons.copy(orderButtonState = ActionButtonStates.Enabled),
                    loadings = RefreshLoadingState(false, false, false),
                    error = ErrorBasketState(failure, true)
                )
            }
        }
    }

    private fun onClickAnotherStore() {
        viewModelScope.launch {
            eventChannel.send(BasketAction.ShowBlockInfo(BasketBlockType.ANOTHER_STORE))
        }
        // This is called right away and does not wait for the info event to be delivered.
        syncBasketSelection()
    }

    private fun onClickClearBasket() {
        val masterId = basketState.value.basketInfo?.masterId
        // Only the last five characters of the id are used as the order number
        val orderId = if ((masterId?.length ?: 0) > 4) {
            // Because the length is over 4, the id has at least five characters and the substring
            // start is never negative. For example, "A1234567" gives "34567". A null id or one of
            // four or fewer characters passes through unchanged.
            masterId?.substring(masterId.length - 5, masterId.length)
        } else {
            masterId
        }
        viewModelScope.launch {
            eventChannel.send(BasketAction.ShowClearBasketDialog(orderId, masterId))
        }
    }

    private fun clearBasket() {
        // The cache is emptied before the request starts, so it stays empty even if the request
        // fails.
        basketSupport.basketCache.clear()
        val onError = ErrorCallback { }
        // Exceptions thrown in the coroutine go to handleFailure. The onError callback here does
        // nothing.
        viewModelScope.launch(errorHandler.coroutineHandler {
            handleFailure(it)
            onError.action(it)
        }) {
            itemsState.update { it.copy(loadings = RefreshLoadingState(false, true, true)) }
            basketInteractor.clearBasket(onError)
            // Tracking runs only after clearBasket returns without throwing.
            Galvenor.trackClearCart(application)
        }
    }

    private fun onClickWidget(widgetId: Int?, actionDeepLink: String?) {
        // With no deep link, nothing is sent, not even the widget action.
        actionDeepLink?.let {
            sendActionFromWidget(widgetId, ActionBasketWidget.ACTION_LINK)
            viewModelScope.launch {
                eventChannel.send(BasketAction.OpenDeepLink(it))
            }
        }
    }
}
