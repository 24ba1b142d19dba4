package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.BasketApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.CarouselEvent

import app.analytics.ErrorHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockRequest
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CarouselAction2
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.catalog.BasketSupport
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.ActionBasketWidget
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.product.AddToBasketTypes

class BasketViewModel(
    private val application: Application,
    private val basketRepository: UserApi,
    val interactor: BasketApi,
    private val orderRepository: OrdersApi,
    private val addressInteractor: FavoritesApi,
    private val analytics: ErrorHandler,
    private val basketRouter: DeepLinkSubjects,
    private val analytic: AnalyticsTracker,
) : AutoDisposeViewModel(), BasketHost {

    private val _state = MutableStateFlow(BasketState())
    override val state: StateFlow<BasketState> = _state

    private val itemsState = MutableStateFlow(BasketScreenControl())

    private val _widgetState = MutableStateFlow(BasketWidgetUiState())

    /**
     * Rendezvous channel: each send waits for a receiver.
     */
    private val _events = Channel<BasketAction>()

    private val _carouselState = MutableStateFlow<CoolCarouselUi>(CoolCarouselUi.LOADING_CAROUSEL)
    val carouselState: StateFlow<CoolCarouselUi> = _carouselState

    private val _actionCarousel = MutableStateFlow<CoolCarouselUi>(CoolCarouselUi.LOADING_CAROUSEL)
    val actionCarousel: StateFlow<CoolCarouselUi> = _actionCarousel

    private val _anotherCarouselState = MutableStateFlow<CoolCarouselUi>(CoolCarouselUi.LOADING_CAROUSEL)
    val anotherCarouselState: StateFlow<CoolCarouselUi> = _anotherCarouselState

    /**
     * Starts as an empty carousel, not the loading placeholder the other carousels start with.
     */
    val anotherStoreState: MutableStateFlow<CoolCarouselUi> =
        MutableStateFlow<CoolCarouselUi>(CoolCarouselUi(listOf()))

    val anotherStoreState2: MutableStateFlow<BasketAnotherStoreUi> =
        MutableStateFlow<BasketAnotherStoreUi>(BasketAnotherStoreUi(value = null, loadings = RefreshLoadingState()))

    private val actionChannel = Channel<CarouselAction2>()

    private val basketSupport: BasketSupport

    private fun clickAddToBasketFromCarousel(it: AddProductToBasketParams?, place: CarouselEvent?) {
        // A null params object or button info matches no branch, so nothing happens.
        when (it?.buttonInfo?.buttonType) {
            AddToBasketTypes.STANDARD, AddToBasketTypes.ADD_PRODUCT_COUNT -> {
                viewModelScope.launch {
                    // Products with no alcohol flag are checked as non-alcoholic.
                    if (checkPurchasable(it, it.isAlco ?: false)) {

                        place?.let { place ->
                            forwardPlaceProductId(place,
                                it.productId
                            )
                        }
                        // The channel has the default rendezvous capacity, so this coroutine stays
                        // suspended until the screen collects the action.
                        actionChannel.send(CarouselAction2.OpenItemQuantitySelectionDialog(it))
                    }
                }
            }
            AddToBasketTypes.SELECT_COUNT -> {
                // Recorded at once, before the remains screen is requested from the coroutine
                // below.
                openAddressSelection()
                viewModelScope.launch {
                    actionChannel.send(CarouselAction2.OpenRemainsFragment(it))
                }
            }
            else -> {}
        }
    }

    private fun onClickWidgetAddBasket(wId: Int?, productId: String?) {
        if (productId != null)
            // The removal runs only when a product id is given. Errors that are not a Failure
            // reach handleFailure as null.
            compositeDisposable.c(
                interactor.removeProduct(productId)
                    .w(io.reactivex.schedulers.Schedulers.io())
                    .r(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .i { }
                    .u({ }, { handleFailure(it as? Failure) }
                    )
            )
        // Sent whether or not a product was removed, and without waiting for the removal to
        // finish.
        sendActionFromWidget(wId, ActionBasketWidget.ACTION_QUANT)
    }

    private fun createBasketPreSetupSmartBlock(
        blockType: BasketBlockType,
        isExpress: Boolean?,
        requestParams: BasketBlockRequest,
        isNearestDate: Boolean
    ) {
        viewModelScope.launch {
            preSetupSmartBlock(blockType, requestParams, isNearestDate, isExpress)
        }
    }

    private fun refreshBasket(isSwipeRefresh: Boolean = false) {
        // Cleared before the new load starts, so the fetch below does not build on the previous
        // support state.
        basketSupport.interactor.reset()
        val onError = ErrorCallback {}
        // Failures from the fetch go to onBasketFailure first, then to the local callback.
        viewModelScope.launch(analytics.exceptionHandler {
            onBasketFailure(it)
            onError.action(it)
        }) {
            itemsState.update { it.copy(loadings = RefreshLoadingState(
                isRefreshing = isSwipeRefresh,
                isRefreshBlocking = true,
                isLinearProgress = true
            )) }
            onBasketChanged(interactor.basketByCoroutines(withCarousel = true))
        }
        // These run right after the launch returns, so they do not wait for the basket fetch.
        initTimeServer()
        loadBasketWidget(isSwipeRefresh)
    }

    private fun clearBasketSelection() {
        analytic.trackScreenExit()
    }

    private fun syncBasketSelection() {
        val richBasket = state.value.setupInfo
        // A missing setup info or pickup flag is reported as delivery.
        val isPickupOrder = richBasket?.isPickup == true
        analytic.trackDeliveryChoice(isPickupOrder)
    }

    private fun resetBasketSelection() {
        // Refetches only when isLoading is exactly false. Otherwise it shows the basket the
        // interactor already holds.
        if (interactor.isLoading.value == false)
            refreshBasket()
        else {
            updateBasketState(interactor.basketStateFlow().value)
        }
        // Always returns to position 0 with the flag set to true, unlike clearSelectedItem, which
        // sets it to false.
        setSelectedPosition(0)
    }

    private fun sendBasketViewed() {
        analytic.trackBasketView()
    }

    private fun hideCheckoutButton() {
        analytic.trackSessionStart()
    }

    private fun clearSelectedItem() {
        itemsState.update { it.copy(scrollController = BasketScrollState(0, false)) }
    }

    private fun setSelectedPosition(value: Int) {
        itemsState.update { it.copy(scrollController = BasketScrollState(value, true)) }
    }

    private fun sendCheckoutShown() {
        analytic.trackCheckoutView()
    }

    private fun openAddressSelection() {
        analytic.trackFilterReset()
    }

    private fun selectBasketPackage(packageId: Int) {
        val onError = ErrorCallback {}
        viewModelScope.launch(analytics.exceptionHandler {
            handleFailure(it)
            onError.action(it)
        }) {
            // Button states are copied from getBasketState(), not from the current itemsState.
            // Checkout stays disabled while the package request runs.
            itemsState.update {
                it.copy(
                    buttons = getBasketState().value.buttons.copy(goToCheckoutState = ActionButtonStates.Disabled),
                    loadings = RefreshLoadingState(isRefreshBlocking = true, isLinearProgress = true),
                )
            }
            // Only the chosen package shows a loader until the request finishes
            _state.update { state ->
                val packingUi = state.screenContent.basketPackingUi
                state.copy(
                    screenContent = state.screenContent.copy(
                        basketPackingUi = packingUi?.copy(
                            packages = packingUi.packages?.map { item ->
                                if (item.packageItem.id == packageId) item.copy(isLoading = true)
                                else item.copy(isLoading = false)
                            },
                            loading = true
                        )
                    )
                )
            }

            // Called only after both state updates, so the loaders are visible before the request
            // starts. Its failures reach onError, and failures thrown here reach handleFailure.
            interactor.selectPackage(packageId, onError)
        }
    }

    private fun hideCheckoutAlias() {
        analytic.trackCatalogOpen()
    }

    private fun sendActionFromWidget(wId: Int?, actionBasketWidget: ActionBasketWidget) {
        val onError = ErrorCallback {}
        viewModelScope.launch(analytics.exceptionHandler {
            onError.action(it)
        }) {
            sendActionFromWidgetRequest(wId, onError =  onError, actionBasketWidget = actionBasketWidget)
        }
    }

    private fun openBasketBlock(blockType: BasketBlockType, isNearestDate: Boolean = false) {
        analytic.trackBasketBlock(blockType, isNearestDate)
    }

}
