package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.BasketApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.t_2
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.mapToAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.PointTypeBasket

class BasketViewModel(
    private val application: Application,
    private val basketRepository2: UserApi,
    val basketRepository: BasketApi,
    val orderRepository: OrdersApi,
    private val addressInteractor: FavoritesApi,
    private val analytics: ErrorHandler,
    private val basketRouter: DeepLinkSubjects,
    private val analytic: AnalyticsTracker,
) : BaseViewModel(),
    BasketHost {

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if read before they are
     * assigned.
     */
    private lateinit var basketState: MutableStateFlow<BasketState>
    private lateinit var widgetState: MutableStateFlow<BasketWidgetUiState>
    private lateinit var eventChannel: Channel<BasketAction>
    private lateinit var carouselStateFlow: t_2<CoolCarouselUi>
    private lateinit var anotherStoreState: MutableStateFlow<CoolCarouselUi>
    private lateinit var anotherStoreSharedState: t_2<CoolCarouselUi>
    private lateinit var anotherStoreState2: MutableStateFlow<BasketAnotherStoreUi>

    /**
     * Loads stock remains from other shops for the basket when anotherStore is true; otherwise
     * clears that block.
     */
    private fun loadShopFoundRemains(
        anotherStore: Boolean?,
        basketId: Int,
        basketItems: List<BasketItem>,
    ) {
        // A null flag counts as false, so the another-store block is reset rather than loaded.
        val isAnotherStore = anotherStore == true
        if (isAnotherStore) {
            val onError = ErrorCallback { failure ->
                logD { "interactor.findShopRemainsByCoroutines $failure" }
            }
            // A failure anywhere in the request replaces any Loading state with Error, then passes
            // the failure to onError for logging.
            viewModelScope.launch(analytics.toExceptionHandler { failure ->
                anotherStoreState2.update({
                    BasketAnotherStoreUi(
                        status = BasketAnotherStoreStatus.Error
                    )
                })
                onError.callback(failure)
            }) {
                // Loading is published before the request, so the UI shows progress until the
                // mapped result or Error replaces it.
                anotherStoreState2.update({ BasketAnotherStoreUi(status = BasketAnotherStoreStatus.Loading) })
                val remains = basketRepository.findShopRemains(basketId, onError)
                // Remains are mapped against the basket items passed in when the load started, not
                // against later changes to the basket.
                val anotherStoreUi = mapToAnotherStoreUi(shopRemains = remains, currentBasketItems = basketItems)
                anotherStoreState2.update { anotherStoreUi }
            }
        } else {
            anotherStoreState2.update({ BasketAnotherStoreUi() })
        }
    }

    private fun mergeOrder() {
        // A leftover error dialog is dismissed before the new request starts.
        hideErrorDialog()
        val onError = ErrorCallback { failure ->
            logD { "interactor.getOrdersByCoroutines $failure" }
        }
        viewModelScope.launch(analytics.toExceptionHandler { failure ->
            handleFailure(failure)
            onError.callback(failure)
        }) {
            // When orders is null, no modal event is sent.
            orderRepository.getOrdersByCoroutines(merged = true, onError = onError).orders
                ?.let { master ->
                    eventChannel.send(BasketAction.ShowMasterOrdersListModal(master))
                }
        }
    }

    private fun basketCancelAddOrder() {
        clearCatalogSelection()
        val onError = ErrorCallback { failure ->
            logD { "interactor.basketSetupByCoroutines $failure" }
        }
        viewModelScope.launch(analytics.toExceptionHandler { failure ->
            handleFailure(failure)
            onError.callback(failure)
        }) {
            itemsState.update({ it.copy(loadings = RefreshLoadingState(isLinearProgress = true, isScreenLocked = true)) })
            basketRepository.basketSetupByCoroutines(deliveryTypeId = "-1", doWebViewBinding = PointTypeBasket.Basket)
            itemsState.update({ it.copy(loadings = RefreshLoadingState(isLinearProgress = false, isScreenLocked = false)) })
            // The delivery-method picker opens only after setup returns, and only on success.
            eventChannel.send(BasketAction.OpenSelectMethodDelivery)
        }
    }

    /**
     * Stores the typed promo code and keeps every other field of the screen state unchanged.
     */
    private fun setPromoCodeInput(value: TextFieldValue) {
        basketState.update {
            with(it.screenContent.promoCodeUi) {
                // Editing the code clears a previous error state
                copy(input = value, status = if (status is PromoCodeStatus.Error) PromoCodeStatus.Enabled else status)
            }.let { promoCodeUi ->
                it.copy(screenContent = it.screenContent.copy(promoCodeUi = promoCodeUi))
            }
        }
    }
}
