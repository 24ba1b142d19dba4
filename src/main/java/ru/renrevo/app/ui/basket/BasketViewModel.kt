package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi

import app.analytics.ErrorHandler
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemLoadingsType
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CarouselAction2
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.catalog.BasketSupport
import ru.renrevo.app.ui.catalog.CatalogBasketListener
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.BasketRecomNumber

class BasketViewModel @Inject constructor(
    private val app: Application,
    private val profileRepository: UserApi,
    val basketRepository: BasketApi,
    private val orderRepository: OrdersApi,
    private val favoritesRepository: FavoritesApi,
    private val beamRepository: BeamApi,
    val helperRepository: AppCache,
    private val errorHandler: ErrorHandler,
    private val deepLink: DeepLinkSubjects,
    private val analytic: AnalyticsTracker,
) : AutoDisposeViewModel(app), BasketHost {

    private val _uState = MutableStateFlow(BasketState())
    val uState: StateFlow<BasketState> = _uState.asStateFlow()

    private val _actionsState = MutableStateFlow(BasketScreenControl())
    val actionsState: StateFlow<BasketScreenControl> = _actionsState.asStateFlow()

    private val _wState = MutableStateFlow(BasketWidgetUiState())
    val wState: StateFlow<BasketWidgetUiState> = _wState.asStateFlow()

    /**
     * Holds device time until the server time from initTimeServer replaces it.
     */
    private val _currentDateFlow = MutableStateFlow<LocalDateTime>(LocalDateTime.now())

    /**
     * Each event goes to a single collector, and send suspends until something receives it.
     */
    private val _events = Channel<BasketAction>()
    val events = _events.receiveAsFlow()

    private val _upsellCarouselState = MutableStateFlow(CoolCarouselUi())
    val upsellCarouselState: StateFlow<CoolCarouselUi> = _upsellCarouselState.asStateFlow()

    private val _actionUpsellCarousel = MutableStateFlow(CoolCarouselUi())
    val pBasketCarousel2State: StateFlow<CoolCarouselUi> = _actionUpsellCarousel.asStateFlow()

    private val _actionUpsellCarouselSecondary = MutableStateFlow(CoolCarouselUi())
    val secondBasketCarousel: StateFlow<CoolCarouselUi> =
        _actionUpsellCarouselSecondary.asStateFlow()

    private val _anotherCarouselState = MutableStateFlow(CoolCarouselUi())
    val anotherCarouselState: StateFlow<CoolCarouselUi> = _anotherCarouselState.asStateFlow()

    private val _carouselState = MutableStateFlow(CoolCarouselUi())
    val soldOutCarouselState: StateFlow<CoolCarouselUi> = _carouselState.asStateFlow()

    private val _anotherStoreItems = MutableStateFlow<CoolCarouselUi>(CoolCarouselUi())
    val anotherStoreItems: StateFlow<CoolCarouselUi> = _anotherStoreItems.asStateFlow()

    private val _anotherStoreItemsTransaction = MutableStateFlow<BasketAnotherStoreUi>(BasketAnotherStoreUi())
    val anotherStoreItemsTransaction: StateFlow<BasketAnotherStoreUi> =
        _anotherStoreItemsTransaction.asStateFlow()

    private val _carouselActionsFlow = Channel<CarouselAction2>()
    val carouselActionsFlow = _carouselActionsFlow.receiveAsFlow()

    /**
     * BasketSupport runs on viewModelScope, so its work is cancelled together with this view
     * model.
     */
    override val basketSupport: BasketSupport = BasketSupport(
        profileRepository,
        basketRepository,
        orderRepository,
        viewModelScope,
        errorHandler,
        true,
        object : CatalogBasketListener {
            override fun onAddToBasketProgress(
                addProductToBasketParams: AddProductToBasketParams,
                isShow: Boolean
            ) {
                super.onAddToBasketProgress(addProductToBasketParams, isShow)
                // Only turns progress on. Turning it off is left to the purchasableSelected
                // subscription in init.
                if (isShow) {
                    setItemProgress(
                        addProductToBasketParams.productId,
                        addProductToBasketParams.isSsgMode,
                        true
                    )
                }
            }
        }
    )

    private var shouldLoadBasket: Boolean = true

    init {
        // Each progress change arrives as (purchasable, flag). Only a true flag sets the
        // price/quantity loading state; it is cleared later by the purchasableSelected
        // subscription, not by a false flag.
        compositeDisposable.add(basketSupport.interactor.progressChanges().subscribe { (purchasable, flag) ->
            if (flag) {
                updateItemLoading(
                    purchasable.id,
                    purchasable.isPack,
                    BasketItemLoadingsType.PRICE_QUANT
                )
            }
        })

        // Ends both indicators for the item: the per-item loading goes back to NONE, and the
        // progress turned on by onAddToBasketProgress is switched off.
        compositeDisposable.add(basketSupport.interactor.purchasableSelected().subscribe { purchasable ->
            updateItemLoading(purchasable.id, purchasable.isPack, BasketItemLoadingsType.NONE)
            setItemProgress(purchasable.id, purchasable.isPack, false)
        })

        compositeDisposable.add(basketSupport.interactor.failures().subscribe { failure ->
            handleFailure(failure)
        })

        initTimeServer()
        loadBasketWidget()

        initBasket()

    }

    private fun initBasket() {
        // A no-op callback, because the failure is already surfaced by showBasketFailure in the
        // handler.
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.coroutineExceptionHandler { failure ->
            showBasketFailure(failure)
            onError.callback(failure)
        }) {
            // Replaces the whole state with a fresh BasketState, so previous content is dropped
            // until the basket flow emits again.
            _uState.update { BasketState(status = BasketStateStatus.LoadingStatus) }
            // Pull-to-refresh stays blocked and the linear bar stays shown until the first basket
            // emission arrives.
            _actionsState.update { BasketScreenControl(loadings = RefreshLoadingState(isRefreshBlocking = true, isLinearProgress = true)) }

            // This collection lasts as long as viewModelScope, and every new basket emission
            // recomputes the loadings.
            basketRepository.basketStateFlow().collect { basket ->
                _actionsState.update { actionState ->
                    if (user?.userIsDestined == true) {
                        actionState.copy(
                            loadings = actionState.loadings.copy(
                                isLinearProgress = true,
                                isRefreshBlocking = false
                            )
                        )
                    } else {
                        actionState.copy(loadings = RefreshLoadingState())
                    }
                }
                _uState.update { state ->
                    state.copy(status = BasketStateStatus.ContentStatus(basket.asFlow()))
                }
            }
        }

    }

    private fun initTimeServer() {
        val onError = ErrorCallback { }
        // On failure the device clock is used instead, so the flow always ends up holding a time.
        viewModelScope.launch(errorHandler.coroutineExceptionHandler {
            _currentDateFlow.value = LocalDateTime.now()
            onError.callback(it)
        }) {
            _currentDateFlow.value = helperRepository.getTime(onError)
        }
    }

    private fun loadCarousels(id: Int, basketItems: List<BasketItem>, isGiftCarouselVisible: Boolean) {
        // Starts one personal carousel load per BasketRecomNumber entry. The gift carousel is
        // handled separately after them.
        for (basketRecomNumber in BasketRecomNumber.entries) {
            loadPersonalCarousels(basketRecomNumber, id, basketItems)
        }
        loadGiftCarousel(isGiftCarouselVisible, basketItems)
    }

    private fun buildPageContainer(): MethodPageContainer {
        return MethodPageContainer(
            null,
            addressAdd = uState.value.setupInfo?.addProductInfo,
            alcoInfoShow = uState.value.setupInfo?.alcoInfoShow,
            dateTime = false
        ).also {
            // When pickup info is present, the shop, address and order date are locked in the page
            // container.
            if (uState.value.setupInfo?.pickUpInfo != null) {
                if (uState.value.setupInfo?.isPickUpEditable == true) {
                    it.isEditPickUp = false
                } else {
                    it.isEditDelivery = false
                }
                it.isEditShopId = false
                it.isEditAddrId = false
                it.isEditOrderDate = false
            }
        }
    }

}
