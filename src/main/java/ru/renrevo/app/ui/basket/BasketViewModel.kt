/*
 * Drives a shopping basket screen by collecting the repository's basket flow into two states: a
 * screen-content state, and a controls state that holds the buttons, loaders, error and scroll
 * position. On each emitted basket it also reloads the recommendation carousels, the gift carousel
 * and the other-store stock. Screen input arrives through onAction and onActionCarousel. These
 * either change the states, start coroutines or Rx calls against the injected repositories, or
 * push one-off actions into two channels that the screen collects. Row and carousel-button
 * progress comes from the basket interactor's addition, change and failure streams, subscribed in
 * init. Most request failures are routed through checkErrorBasket, which turns known basket
 * failures into modals and shows other failures as an error state.
 */
package ru.renrevo.app.ui.basket

import android.app.Application
import android.util.Log
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.analytics.BasketItemAnalytic
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.CarouselEvent
import app.basket.builder.BasketStateBuilder
import app.basket.findBasketItem
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import cloud.galvenor.mobile_sdk.Galvenor
import formatters.BasketSumFormatter
import galvenor.trackClearCart
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.carousel.mapper.toCarouselItems
import app.carousel.mapper.toModalInfo
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.domain.model.BanType
import ru.renrevo.app.domain.model.BasketFailure
import ru.renrevo.app.domain.model.DeliveryFailure
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeButtonEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.mapToAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockRequest
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemLoadingsType
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.carousel.CarouselAction
import ru.renrevo.app.ui.carousel.CarouselNavigationAction
import ru.renrevo.app.ui.carousel.CarouselStatus
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.catalog.BasketSupport
import ru.renrevo.app.ui.catalog.CatalogBasketListener
import ru.renrevo.app.ui.delivery.dialog.InfoForSelectedParameters
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.ActionBasketWidget
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.BasketRecomNumber
import ru.renrevo.core.model.basket.CarouselType
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.product.AddToBasketTypes

/**
 * Extends AutoDisposeViewModel, whose compositeDisposable holds the Rx subscriptions made here. It
 * implements BasketHost by exposing basketSupport, which shares this view model's scope and error
 * handler.
 */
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

    /**
     * Screen content. updateBasketState, showBasketFailure and initBasket's first step replace it
     * as a whole. Promo code, packing, undo, nearest-store and row-loading changes copy it in
     * part.
     */
    private val _uState = MutableStateFlow(BasketState())
    val uState: StateFlow<BasketState> = _uState.asStateFlow()

    /**
     * Buttons, loaders, error dialog and scroll position. Most onAction handlers read its loadings
     * through basketState and ignore taps while isLoading() is true, so the flags set here also
     * decide which taps are accepted.
     */
    private val _actionsState = MutableStateFlow(BasketScreenControl())
    val actionsState: StateFlow<BasketScreenControl> = _actionsState.asStateFlow()

    /**
     * Widget block state. It is internal rather than private, so other code in the module can
     * write it. Within this file, only the widget failure handler in loadBasketWidget sets it, to
     * BasketWidgetUiState(false).
     */
    internal val _wState = MutableStateFlow(BasketWidgetUiState())
    val wState: StateFlow<BasketWidgetUiState> = _wState.asStateFlow()

    /**
     * Starts at device time. initTimeServer replaces it with the helper repository's time, or with
     * device time again on failure. It is read when building basket state and the delivery dialog,
     * so a basket built before the time arrives uses the device clock.
     */
    private val _currentDateFlow = MutableStateFlow<LocalDateTime>(LocalDateTime.now())

    /**
     * Channel() with no capacity is a rendezvous channel: each send suspends until the screen
     * receives. That is why every send here is wrapped in viewModelScope.launch. receiveAsFlow
     * hands each action to only one collector.
     */
    internal val _events = Channel<BasketAction>()
    val events = _events.receiveAsFlow()

    /**
     * Carousel filled for BasketRecomNumber.meat (CarouselType.MEAT) by loadPersonalCarousels.
     */
    private val _upsellCarouselState = MutableStateFlow(CoolCarouselUi())
    val upsellCarouselState: StateFlow<CoolCarouselUi> = _upsellCarouselState.asStateFlow()

    /**
     * Carousel filled for BasketRecomNumber.lu4 (CarouselType.LUCH), exposed as
     * pBasketCarousel2State.
     */
    private val _actionUpsellCarousel = MutableStateFlow(CoolCarouselUi())
    val pBasketCarousel2State: StateFlow<CoolCarouselUi> = _actionUpsellCarousel.asStateFlow()

    /**
     * Carousel filled for BasketRecomNumber.action (CarouselType.ACTION), exposed as
     * secondBasketCarousel.
     */
    private val _actionUpsellCarouselSecondary = MutableStateFlow(CoolCarouselUi())
    val secondBasketCarousel: StateFlow<CoolCarouselUi> =
        _actionUpsellCarouselSecondary.asStateFlow()

    /**
     * Carousel filled for BasketRecomNumber.rest (CarouselType.REST).
     */
    private val _anotherCarouselState = MutableStateFlow(CoolCarouselUi())
    val anotherCarouselState: StateFlow<CoolCarouselUi> = _anotherCarouselState.asStateFlow()

    /**
     * Carousel filled for BasketRecomNumber.ssg (CarouselType.SSG), exposed as
     * soldOutCarouselState.
     */
    private val _carouselState = MutableStateFlow(CoolCarouselUi())
    val soldOutCarouselState: StateFlow<CoolCarouselUi> = _carouselState.asStateFlow()

    /**
     * Holds the GIFT carousel written by loadGiftCarousel. It is also one of the six carousels
     * whose add buttons show progress in applyProgressToProductCarousels.
     */
    private val _anotherStoreItems = MutableStateFlow<CoolCarouselUi>(CoolCarouselUi())
    val anotherStoreItems: StateFlow<CoolCarouselUi> = _anotherStoreItems.asStateFlow()

    /**
     * Other-store stock block. loadShopFoundRemains moves it through Loading, then to the mapped
     * response, Error or the default value.
     */
    private val _anotherStoreItemsTransaction = MutableStateFlow<BasketAnotherStoreUi>(BasketAnotherStoreUi())
    val anotherStoreItemsTransaction: StateFlow<BasketAnotherStoreUi> =
        _anotherStoreItemsTransaction.asStateFlow()

    /**
     * Rendezvous channel for one-off carousel navigation, read through carouselActionsFlow and
     * getBasketWidgetsFlow. Both wrap the same channel, so two collectors would split the actions
     * between them.
     */
    private val _carouselActionsFlow = Channel<CarouselNavigationAction>()
    val carouselActionsFlow = _carouselActionsFlow.receiveAsFlow()

    /**
     * Shares this view model's repositories, viewModelScope and errorHandler. A basket added to
     * from here therefore runs its requests in this scope, and they are cancelled when the view
     * model is cleared.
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
                // The default listener behaviour runs first, before the carousel buttons are
                // updated.
                super.onAddToBasketProgress(addProductToBasketParams, isShow)
                // Only turns progress on. Turning it off is left to the observeItemChanges
                // subscription in init.
                if (isShow) {
                    // The product's isSsgMode is what applyProgressToProductCarousels compares
                    // with each carousel item's isPack.
                    applyProgressToProductCarousels(
                        addProductToBasketParams.idProduct,
                        addProductToBasketParams.isSsgMode,
                        true
                    )
                }
            }
        }
    )

    private var shouldLoadBasket: Boolean = true

    /**
     * The interactor streams are subscribed before the first load starts, so progress and failures
     * from the first basket changes are not missed. All three subscriptions go into
     * compositeDisposable.
     */
    init {
        // Each progress change arrives as (purchasable, flag). Only a true flag sets the
        // price/quantity loading state; it is cleared later by the observeItemChanges
        // subscription, not by a false flag.
        compositeDisposable.add(basketSupport.interactor.observeAdditions().subscribe { (purchasable, flag) ->
            if (flag) {
                // For example, adding product "42" as a pack sets PRICE_QUANT on the row with
                // productId "42" and isSsg true. setItemLoadingState also disables checkout and
                // turns on blocking loading until the matching item-change event arrives.
                setItemLoadingState(
                    purchasable.id,
                    purchasable.isPack,
                    BasketItemLoadingsType.PRICE_QUANT
                )
            }
        })

        // A finished change clears row loading, which re-enables checkout, and stops the spinner
        // on the same product's carousel buttons.
        compositeDisposable.add(basketSupport.interactor.observeItemChanges().subscribe { purchasable ->
            setItemLoadingState(purchasable.id, purchasable.isPack, BasketItemLoadingsType.NONE)
            applyProgressToProductCarousels(purchasable.id, purchasable.isPack, false)
        })

        // Interactor failures take the same route as request failures: known basket failures open
        // modals, and others show the error state.
        compositeDisposable.add(basketSupport.interactor.observeFailures().subscribe { failure ->
            checkErrorBasket(failure)
        })

        // Time, widgets and the basket load in separate coroutines, so the first basket may be
        // built with the device time before the helper repository's time arrives.
        initTimeServer()
        loadBasketWidget()

        initBasket()

    }

    /**
     * Shows full-screen loading, then collects basketStateFlow for as long as viewModelScope
     * lives. Each emitted basket rebuilds both states and reloads the dependent blocks. A failure
     * thrown during collection ends this coroutine and replaces the screen with the error status.
     */
    private fun initBasket() {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            showBasketFailure(failure)
            onError.handler(failure)
        }) {
            // Replaces the whole screen state, so content from before the load is not shown while
            // loading.
            _uState.update { BasketState(stateStatus = BasketStateStatus.LoadingStatus) }
            _actionsState.update { BasketScreenControl(loadings = RefreshLoadingState(isRefreshBlocking = true, isLinearProgress = true)) }

            // basketStateFlow has a value, so collection starts by receiving the basket already
            // held.
            basketRepository.basketStateFlow().collect { basket ->
                _actionsState.update { actionState ->
                    if (basketRepository.hasPendingChanges()) {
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
                // Runs on every emission, including a null basket, which yields hidden buttons and
                // a disabled checkout.
                updateBasketState(basket)
                // The recommendation and gift carousels and the other shops' stock follow the basket.
                basket?.let { b ->
                    b.id?.let {
                        // Nothing below runs when the basket or its id is null. Each emission
                        // starts one request per BasketRecomNumber entry, plus the gift request
                        // and, for baskets marked anotherStore, a stock request.
                        loadCarousels(it, b.basketItems.orEmpty(), b.promoCode?.actionPromoCode?.isCarousel == true)
                        loadShopFoundRemains(b.anotherStore, it, b.basketItems.orEmpty())
                    }
                }
            }
        }

    }

    /**
     * Fetches the time on the helper repository's side. Any thrown failure falls back to the
     * device clock, so _currentDateFlow is set either way.
     */
    private fun initTimeServer() {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler {
            _currentDateFlow.value = LocalDateTime.now()
            onError.handler(it)
        }) {
            _currentDateFlow.value = helperRepository.getTime(onError)
        }
    }

    /**
     * Each call launches its own coroutine, so the carousels load concurrently and fill or empty
     * independently of each other.
     */
    private fun loadCarousels(id: Int, basketItems: List<BasketItem>, isGiftCarouselVisible: Boolean) {
        for (basketRecomNumber in BasketRecomNumber.entries) {
            loadPersonalCarousels(basketRecomNumber, id, basketItems)
        }
        loadGiftCarousel(isGiftCarouselVisible, basketItems)
    }

    /**
     * Built from the basket currently held, not a fresh fetch. It is used by
     * createDeliveryDialogState for the receiving-method sheet.
     */
    private fun buildPageContainer(): MethodPageContainer {
        val basket = basketRepository.basketStateFlow().value
        return MethodPageContainer(null, basket?.alcoInfoShow, basket?.hasAlco, false).also {
            // When the basket is joined to a placed order, the shop, address and order date are
            // locked in the page container, and so is the order's other receiving method.
            if (basket?.masterId != null) {
                // For example, a joined basket with isDelivery true can still change delivery
                // details but not switch to pickup. With isDelivery false or null, delivery
                // editing is the one locked instead.
                if (basket.deliveryInfo?.isDelivery == true) {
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

    /**
     * The gift carousel ends empty in three cases: the promo code does not enable it, the request
     * fails, or the response has no items. Only a non-empty response shows it.
     */
    private fun loadGiftCarousel(
        isGiftCarouselVisible: Boolean,
        basketItems: List<BasketItem>
    ) {
        if (!isGiftCarouselVisible) {
            _anotherStoreItems.update {
                CoolCarouselUi(
                    status = CarouselStatus.EmptyStatus,
                    place = CarouselEvent.ShowCarousel(CarouselType.GIFT)
                )
            }
        } else {
            val onError = ErrorCallback { }
            viewModelScope.launch(errorHandler.exceptionHandler { failure ->
                // A failed request leaves the gift carousel empty
                _anotherStoreItems.update {
                    CoolCarouselUi(
                        status = CarouselStatus.EmptyStatus,
                        place = CarouselEvent.ShowCarousel(CarouselType.GIFT)
                    )
                }
                onError.handler(failure)
            }) {
                // The request takes no basket id or region; only the basket items are used, when
                // the carousel items are built.
                val giftProducts = basketRepository.getPersonalProducts(
                    callback = onError
                )

                val giftItems = giftProducts.itemsPersonal

                // Handle empty response separately
                if (giftItems.isNullOrEmpty()) {
                    _anotherStoreItems.update {
                        CoolCarouselUi(
                            status = CarouselStatus.EmptyStatus,
                            place = CarouselEvent.ShowCarousel(CarouselType.GIFT)
                        )
                    }
                } else {
                    // copy keeps any other fields of the previous state. The empty branches
                    // instead build a fresh CoolCarouselUi and drop everything else.
                    _anotherStoreItems.update { prevState ->
                        prevState.copy(
                            status = CarouselStatus.SuccessStatus,
                            place = CarouselEvent.ShowCarousel(CarouselType.GIFT),
                            title = giftProducts.personalTitle,
                            carouselInfo = toModalInfo(giftProducts.info),
                            carouselItems = toCarouselItems(giftProducts.itemsPersonal,
                                basketItems = basketItems
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Loads one recommendation carousel. The region comes from the current user, and the basket id
     * and emptiness go to the request. The result goes to the flow that matches the entry; entries
     * not listed in the when branches leave every flow untouched.
     */
    private fun loadPersonalCarousels(
        basketRecomNumber: BasketRecomNumber,
        basketId: Int,
        basketItems: List<BasketItem>
    ) {
        val onError = ErrorCallback { }

        val handler = errorHandler.exceptionHandler { failure ->
            // A failed request leaves the matching carousel empty
            when (basketRecomNumber) {
                BasketRecomNumber.ssg -> _carouselState.update {
                    CoolCarouselUi(
                        status = CarouselStatus.EmptyStatus,
                        place = CarouselEvent.ShowCarousel(CarouselType.SSG)
                    )
                }
                BasketRecomNumber.lu4 -> _actionUpsellCarousel.update {
                    CoolCarouselUi(
                        status = CarouselStatus.EmptyStatus,
                        place = CarouselEvent.ShowCarousel(CarouselType.LUCH)
                    )
                }
                BasketRecomNumber.meat -> _upsellCarouselState.update {
                    CoolCarouselUi(
                        status = CarouselStatus.EmptyStatus,
                        place = CarouselEvent.ShowCarousel(CarouselType.MEAT)
                    )
                }
                BasketRecomNumber.rest -> _anotherCarouselState.update {
                    CoolCarouselUi(
                        status = CarouselStatus.EmptyStatus,
                        place = CarouselEvent.ShowCarousel(CarouselType.REST)
                    )
                }
                BasketRecomNumber.action -> _actionUpsellCarouselSecondary.update {
                    CoolCarouselUi(
                        status = CarouselStatus.EmptyStatus,
                        place = CarouselEvent.ShowCarousel(CarouselType.ACTION)
                    )
                }
                else -> {}
            }
            onError.handler(failure)
        }
        viewModelScope.launch(handler) {
            // observeUser().value is a snapshot, so a user loaded after this point does not change
            // the region of this request.
            val currentUser = profileRepository.observeUser().value
            // With no user or no region, the request uses region 77.
            val regionId = currentUser?.region?.id ?: 77
            val isEmptyCart = basketItems.isNullOrEmpty()

            val recommendations = basketRepository.getRecommendedProducts(
                regionId = regionId,
                number = basketRecomNumber,
                basketId = basketId,
                isEmptyBasket = isEmptyCart,
                callback = onError
            )
            val resultItems = recommendations.itemsPersonal

            // A null or empty item list goes to the empty branch, so the screen gets EmptyStatus
            // rather than a titled carousel with no items.
            if (!resultItems.isNullOrEmpty()) {
                // The entry-to-flow mapping here must match the one in the failure handler and in
                // applyProgressToProductCarousels, or a carousel would be filled in one place and
                // cleared or updated in another.
                when (basketRecomNumber) {
                    BasketRecomNumber.ssg -> {
                        _carouselState.update { prevState ->
                            prevState.copy(
                                status = CarouselStatus.SuccessStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.SSG),
                                title = recommendations.personalTitle,
                                carouselInfo = toModalInfo(recommendations.info),
                                carouselItems = toCarouselItems(recommendations.itemsPersonal,
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.lu4 -> {
                        _actionUpsellCarousel.update { prevState ->
                            prevState.copy(
                                status = CarouselStatus.SuccessStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.LUCH),
                                title = recommendations.personalTitle,
                                carouselInfo = toModalInfo(recommendations.info),
                                carouselItems = toCarouselItems(recommendations.itemsPersonal,
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.meat -> {
                        _upsellCarouselState.update { prevState ->
                            prevState.copy(
                                status = CarouselStatus.SuccessStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.MEAT),
                                title = recommendations.personalTitle,
                                carouselInfo = toModalInfo(recommendations.info),
                                carouselItems = toCarouselItems(recommendations.itemsPersonal,
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.rest -> {
                        _anotherCarouselState.update { prevState ->
                            prevState.copy(
                                status = CarouselStatus.SuccessStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.REST),
                                title = recommendations.personalTitle,
                                carouselInfo = toModalInfo(recommendations.info),
                                carouselItems = toCarouselItems(recommendations.itemsPersonal,
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    BasketRecomNumber.action -> {
                        _actionUpsellCarouselSecondary.update { prevState ->
                            prevState.copy(
                                status = CarouselStatus.SuccessStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.ACTION),
                                title = recommendations.personalTitle,
                                carouselInfo = toModalInfo(recommendations.info),
                                carouselItems = toCarouselItems(recommendations.itemsPersonal,
                                    basketItems = basketItems
                                )
                            )
                        }
                    }

                    else -> {}
                }

            } else {
                // Resets the whole carousel state, not just its status, so the title, info and
                // items of an earlier success are dropped.
                when (basketRecomNumber) {
                    BasketRecomNumber.ssg -> {
                        _carouselState.update {
                            CoolCarouselUi(
                                status = CarouselStatus.EmptyStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.SSG)
                            )
                        }
                    }
                    BasketRecomNumber.lu4 -> {
                        _actionUpsellCarousel.update {
                            CoolCarouselUi(
                                status = CarouselStatus.EmptyStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.LUCH)
                            )
                        }
                    }
                    BasketRecomNumber.meat -> {
                        _upsellCarouselState.update {
                            CoolCarouselUi(
                                status = CarouselStatus.EmptyStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.MEAT)
                            )
                        }
                    }
                    BasketRecomNumber.rest -> {
                        _anotherCarouselState.update {
                            CoolCarouselUi(
                                status = CarouselStatus.EmptyStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.REST)
                            )
                        }
                    }
                    BasketRecomNumber.action -> {
                        _actionUpsellCarouselSecondary.update {
                            CoolCarouselUi(
                                status = CarouselStatus.EmptyStatus,
                                place = CarouselEvent.ShowCarousel(CarouselType.ACTION)
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }


    /**
     * Loads the other-store stock only when the basket's anotherStore flag is exactly true; a null
     * flag counts as false. Failures are logged through onError and turn the block to Error.
     */
    private fun loadShopFoundRemains(
        anotherStore: Boolean?,
        basketId: Int,
        basketItems: List<BasketItem>,
    ) {
        val isAnotherStore = anotherStore == true
        if (isAnotherStore) {
            val onError = ErrorCallback { failure ->
                logD { "interactor.findShopRemainsByCoroutines $failure" }
            }
            viewModelScope.launch(errorHandler.exceptionHandler { failure ->
                _anotherStoreItemsTransaction.update({
                    BasketAnotherStoreUi(
                        uiStatus = BasketAnotherStoreStatus.Error
                    )
                })
                onError.handler(failure)
            }) {
                // Loading is set inside the coroutine, so the block shows progress only once the
                // request is actually running.
                _anotherStoreItemsTransaction.update({ BasketAnotherStoreUi(uiStatus = BasketAnotherStoreStatus.Loading) })
                val remains = basketRepository.findShopRemains(basketId, onError)
                // A null response falls back to the default block, the same value shown when the
                // basket has no other-store flag.
                val anotherStoreUi = remains?.let { mapToAnotherStoreUi(response = it, basketItems = basketItems) } ?: BasketAnotherStoreUi()
                _anotherStoreItemsTransaction.update { anotherStoreUi }
            }
        } else {
            _anotherStoreItemsTransaction.update({ BasketAnotherStoreUi() })
        }
    }

    /**
     * Hides any error dialog first, then fetches the active orders that can take additions. A null
     * list sends nothing; a non-null list, even an empty one, opens the modal.
     */
    private fun mergeOrder() {
        hideErrorDialog()
        val onError = ErrorCallback { failure ->
            logD { "interactor.getOrdersByCoroutines $failure" }
        }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            checkErrorBasket(failure)
            onError.handler(failure)
        }) {
            // canAdd = true is passed so the request is for orders that can still take additions.
            orderRepository.activeOrders(canAdd = true, callback = onError).orders
                ?.let { master ->
                    _events.send(BasketAction.ShowMasterOrdersListModal(master))
                }
        }
    }

    /**
     * Drops pending catalog quantity changes, blocks the screen, then re-runs basket setup with
     * masterId "-1" and opens the receiving-method choice. If the setup throws, the steps after it
     * do not run and checkErrorBasket decides what the screen shows.
     */
    private fun basketCancelAddOrder() {
        clearCatalogSelection()
        val onError = ErrorCallback { failure ->
            logD { "interactor.basketSetupByCoroutines $failure" }
        }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            checkErrorBasket(failure)
            onError.handler(failure)
        }) {
            _actionsState.update({ it.copy(loadings = RefreshLoadingState(isLinearProgress = true, isRefreshBlocking = true)) })
            basketRepository.basketSetupByCoroutines(masterId = "-1", pointTypeBasket = PointTypeBasket.Basket)
            _actionsState.update({ it.copy(loadings = RefreshLoadingState(isLinearProgress = false, isRefreshBlocking = false)) })
            _events.send(BasketAction.OpenSelectMethodDelivery)
        }
    }

    /**
     * For example, typing after a rejected code turns an Error status back to Enabled. Loading and
     * other statuses stay as they are while the text changes.
     */
    private fun setPromoCodeInput(value: TextFieldValue) {
        _uState.update {
            with(it.screenContent.promoCodeUi) {
                // Editing the code clears a previous error state
                copy(textValue = value, status = if (status is PromoCodeStatus.Error) PromoCodeStatus.Enabled else status)
            }.let { promoCodeUi ->
                it.copy(screenContent = it.screenContent.copy(promoCodeUi = promoCodeUi))
            }
        }
    }

    /**
     * Checks failures in a fixed order. Three basket failure kinds open modals through _events.
     * Any other non-null failure becomes a visible error with checkout re-enabled and all loaders
     * off. A null failure does nothing.
     */
    private fun checkErrorBasket(failure: Failure?) {
        if (failure is BasketFailure.CanBeAdditionalOrder) {
            viewModelScope.launch {
                _events.send(BasketAction.OpenCanAddToOrderModal(failure.productItem, failure.orderList))
            }
        } else if (failure is BasketFailure.SalePlaceRequired) {
            val productItem: IPurchasable = failure.productItem
            (productItem as? AddProductToBasketParams)?.let {
                viewModelScope.launch {
                    _events.send(BasketAction.OpenSelectMethodDelivery)
                }
            } ?: run {
                viewModelScope.launch {
                    _events.send(BasketAction.OpenSelectMethodDelivery)
                }
            }
        } else if (failure is BasketFailure.ShowDeliveryAlcoWarning) {
            viewModelScope.launch {
                // Only the product id goes into the modal, not the whole purchasable.
                _events.send(BasketAction.OpenDeliveryAlcoWarningModal(failure.productItem.id))
            }
        } else if (failure != null) {
            // Shows the error and makes the order button usable again
            _actionsState.update {
                // RefreshLoadingState(false, false, false) turns every loader off, so the screen
                // is usable again behind the error.
                it.copy(
                    buttons = actionsState.value.buttons.copy(goToCheckoutState = ActionButtonStates.Enabled),
                    loadings = RefreshLoadingState(false, false, false),
                    error = ErrorBasketState(failure, true)
                )
            }
        }
    }

    /**
     * The navigation event is sent in a coroutine while the delivery-choice analytics run at once,
     * so the analytics call can happen before the screen gets the event.
     */
    private fun onClickAnotherStore() {
        viewModelScope.launch {
            _events.send(BasketAction.OpenShopRemainsAllFragment(BasketBlockType.ANOTHER_STORE))
        }
        syncBasketSelection()
    }

    private fun onClickClearBasket() {
        // Read from the basket currently held. A basket not joined to an order gives a null
        // masterId, and the dialog gets null for both ids.
        val masterId = basketRepository.basketStateFlow().value?.masterId
        // Only the last five characters of the id are used as the order number
        val orderId = if ((masterId?.length ?: 0) > 4) {
            // For example, "1234567" gives substring(2, 7), which is "34567". An id of four
            // characters or fewer, or a null id, is passed through unchanged.
            masterId?.substring(masterId.length - 5, masterId.length)
        } else {
            masterId
        }
        viewModelScope.launch {
            _events.send(BasketAction.OpenConfirmationDialogClearBasket(orderId, masterId))
        }
    }

    /**
     * The shared basketSupport copy is dropped before the request starts. Loaders are not turned
     * off here; updateBasketState turns them off on the next rebuild, or checkErrorBasket does on
     * a failure.
     */
    private fun clearBasket() {
        basketSupport.basket = null
        val onError = ErrorCallback { }
        // Exceptions thrown in the coroutine go to checkErrorBasket. The onError callback here does
        // nothing.
        viewModelScope.launch(errorHandler.exceptionHandler {
            checkErrorBasket(it)
            onError.handler(it)
        }) {
            _actionsState.update { it.copy(loadings = RefreshLoadingState(false, true, true)) }
            basketRepository.clearBasket(onError)
            // Reached only if clearBasket returns without throwing, so a failed clear is not
            // tracked.
            Galvenor.trackClearCart(app)
        }
    }

    /**
     * A null deep link does nothing, not even the widget analytics. With a link, the analytics
     * action is started before the navigation event.
     */
    private fun onClickWidget(widgetId: Int?, actionDeepLink: String?) {
        actionDeepLink?.let {
            sendActionFromWidget(widgetId, ActionBasketWidget.ACTION_LINK)
            viewModelScope.launch {
                _events.send(BasketAction.OpenDeeplinkFromWidget(it))
            }
        }
    }

    /**
     * Only the AddToBasket and InStores button types act; a null params object or any other type
     * falls to the empty branch.
     */
    private fun clickAddToBasketFromCarousel(it: AddProductToBasketParams?, place: CarouselEvent?) {
        when (it?.buttonInfo?.buttonType) {
            AddToBasketTypes.AddToBasket -> {
                viewModelScope.launch {
                    // A null isAlco is checked as non-alcoholic. If the sales-place check fails,
                    // nothing is sent, and the interactor is left to report why.
                    if (checkPurchasable(it, it.isAlco ?: false)) {

                        // The selected place is reported only when the carousel supplied one.
                        place?.let { place ->
                            forwardPlaceProductId(this@BasketViewModel, place,
                                it.idProduct
                            )
                        }
                        _carouselActionsFlow.send(CarouselNavigationAction.OpenItemQuantitySelectionDialog(it))
                    }
                }
            }
            AddToBasketTypes.InStores -> {
                // Only reports a screen open to analytics, then opens the product's store-remains
                // screen.
                openAddressSelection()
                viewModelScope.launch {
                    _carouselActionsFlow.send(CarouselNavigationAction.OpenRemainsFragment(it))
                }
            }
            else -> {}
        }
    }

    /**
     * Adds one unit of the product to the basket through an Rx call on the io scheduler, with the
     * result observed on the main thread. Success does nothing here; the basket flow is left to
     * show the change.
     */
    private fun onClickWidgetAddBasket(wId: Int?, productId: String?) {
        if (productId != null)
            // The product is added only when a product id is given. Errors that are not a Failure
            // are turned into one by the error handler before reaching checkErrorBasket.
            compositeDisposable.add(
                basketRepository.addProduct(productId, 1, false, PointTypeBasket.Basket, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSuccess { }
                    .subscribe({ }, { reportBasketError(it) }
                    )
            )
        // Sent whether or not a product was added, and without waiting for the addition to
        // finish.
        sendActionFromWidget(wId, ActionBasketWidget.ACTION_QUANT)
    }

    /**
     * Delegates to the package-level function of the same name, passing this view model so it can
     * reach the states and repositories.
     */
    private fun createBasketPreSetupSmartBlock(
        blockType: BasketBlockType,
        isExpress: Boolean?,
        requestParams: BasketBlockRequest?,
        isNearestDate: Boolean
    ) {
        viewModelScope.launch {
            // The package-qualified name is needed because inside the class the unqualified call
            // would resolve to this private member and recurse forever.
            ru.renrevo.app.ui.basket.createBasketPreSetupSmartBlock(blockType, requestParams, this@BasketViewModel, isNearestDate, isExpress)
        }
    }

    /**
     * Drops pending interactor changes, shows blocking progress and fetches the basket directly,
     * then rebuilds state from the result. Time and widgets are reloaded in parallel. A swipe
     * refresh sets isRefreshing so the swipe indicator shows.
     */
    private fun refreshBasket(isSwipeRefresh: Boolean = false) {
        basketSupport.interactor.reset()
        val onError = ErrorCallback {}
        // Failures from the fetch go to showBasketFailure first, then to the local callback.
        viewModelScope.launch(errorHandler.exceptionHandler {
            showBasketFailure(it)
            onError.handler(it)
        }) {
            _actionsState.update { it.copy(loadings = RefreshLoadingState(
                isRefreshing = isSwipeRefresh,
                isRefreshBlocking = true,
                isLinearProgress = true
            )) }
            // The fetched basket is applied directly, so the screen updates even when
            // basketStateFlow does not emit a new value.
            updateBasketState(basketRepository.basketByCoroutines())
        }
        initTimeServer()
        loadBasketWidget(isSwipeRefresh)
    }

    private fun clearBasketSelection() {
        analytic.trackScreenExit()
    }

    /**
     * Only an explicit isDelivery of false counts as pickup; a null setup or null isDelivery is
     * reported as not pickup.
     */
    private fun syncBasketSelection() {
        val richBasket = uState.value.setupInfo
        val isPickupOrder = richBasket?.deliveryInfo?.isDelivery == false
        analytic.trackDeliveryChoice(isPickupOrder)
    }

    private fun resetBasketSelection() {
        // Refetches only when isLoading is exactly false. Otherwise it shows the basket the
        // basketRepository already holds.
        if (basketRepository.observeBasketLoading().value == false)
            refreshBasket()
        else {
            updateBasketState(basketRepository.basketStateFlow().value)
        }
        // Asks the screen to scroll to position 0. OnResetScroll later clears the request through
        // clearSelectedItem.
        setSelectedPosition(0)
    }

    private fun sendBasketViewed() {
        val basket = basketRepository.basketStateFlow().value
        // A null basket id is reported as the string "null" through toString, and a product
        // without a price is reported at 0.0.
        analytic.trackBasketView(basket?.id.toString(), basket?.basketItems.orEmpty().map {
            BasketItemAnalytic(it.product.id, it.product.name, it.product.dataPrice?.price ?: 0.0, it.quantity)
        })
    }

    /**
     * Only reports a session start to analytics.
     */
    private fun hideCheckoutButton() {
        analytic.trackSessionStart()
    }

    private fun hideErrorDialog() {
        // Only visibility changes; the failure itself stays in the state.
        _actionsState.update { it.copy(error = it.error.copy(isVisible = false)) }
    }

    /** Drops the quantity changes still pending from catalog taps. */
    private fun clearCatalogSelection() {
        basketSupport.interactor.reset()
    }

    /**
     * Only reports a screen exit to analytics.
     */
    private fun closeBasketScreen() {
        analytic.trackScreenExit()
    }

    /**
     * Restores every loader flag to the RefreshLoadingState defaults.
     */
    private fun hideBasketLoader() {
        _actionsState.update { it.copy(loadings = RefreshLoadingState()) }
    }

    /**
     * Suspends until the interactor has checked the sales place; a false result stops the carousel
     * add flow.
     */
    private suspend fun checkPurchasable(item: IPurchasable, isAlco: Boolean): Boolean =
        basketSupport.interactor.checkSalesPlace(item, isAlco)

    private inline fun logD(message: () -> String) {
        // Every message goes to Logcat with the fixed tag "BasketViewModel".
        Log.d("BasketViewModel", message())
    }

    private fun clearSelectedItem() {
        // Clears the pending scroll request set by setSelectedPosition.
        _actionsState.update { it.copy(scrollController = BasketScrollState(0, false)) }
    }

    private fun setSelectedPosition(value: Int) {
        _actionsState.update { it.copy(scrollController = BasketScrollState(value, true)) }
    }

    private fun sendCheckoutShown() {
        analytic.trackCheckoutOpen()
    }

    /**
     * Only reports a screen open to analytics.
     */
    private fun openAddressSelection() {
        analytic.trackScreenOpen()
    }

    /**
     * Disables checkout, blocks the screen and marks the chosen package as loading, then asks the
     * repository to add the package. The loaders here are not cleared on success; the next
     * updateBasketState rebuild replaces them.
     */
    private fun selectBasketPackage(packageId: Int) {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            checkErrorBasket(it)
            onError.handler(it)
        }) {
            // Button states are copied from actionsState, not from the current _actionsState.
            // Checkout stays disabled while the package request runs.
            _actionsState.update {
                it.copy(
                    buttons = actionsState.value.buttons.copy(goToCheckoutState = ActionButtonStates.Disabled),
                    loadings = RefreshLoadingState(isRefreshBlocking = true, isLinearProgress = true),
                )
            }
            // Only the chosen package shows a loader until the request finishes
            _uState.update { state ->
                val packingUi = state.screenContent.basketPackingUi
                // For example, with packages 1, 2 and 3 and packageId 2, only package 2 gets
                // isLoading true and the others are reset to false. A null basketPackingUi stays
                // null.
                state.copy(
                    screenContent = state.screenContent.copy(
                        basketPackingUi = packingUi?.copy(
                            packages = packingUi.packages?.map { item ->
                                if (item.packageItem.idPackage == packageId) item.copy(isLoading = true)
                                else item.copy(isLoading = false)
                            },
                            isLoading = true
                        )
                    )
                )
            }

            // Called only after both state updates, so the loaders are visible before the request
            // starts. Its failures reach onError, and failures thrown here reach checkErrorBasket.
            basketRepository.addPackage(packageId, onError)
        }
    }

    /**
     * Only reports a catalog open to analytics.
     */
    private fun hideCheckoutAlias() {
        analytic.trackCatalogOpen()
    }

    /**
     * Failures reach only the empty onError callback, so a failed widget action shows nothing on
     * this screen.
     */
    private fun sendActionFromWidget(wId: Int?, actionBasketWidget: ActionBasketWidget) {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler {
            onError.handler(it)
        }) {
            // Package-qualified for the same reason as in createBasketPreSetupSmartBlock: the
            // unqualified name would resolve to this private member.
            ru.renrevo.app.ui.basket.sendActionFromWidget(widget = actionBasketWidget, userOrderId = wId, model = this@BasketViewModel, onError = onError)
        }
    }

    /**
     * Only reports the block type and the nearest-date flag to analytics.
     */
    internal fun openBasketBlock(blockType: BasketBlockType, isNearestDate: Boolean = false) {
        analytic.trackBasketBlock(blockType, isNearestDate)
    }


    private var basketLoaded = false

    /**
     * Reports the basket open and its items when checkout is tapped, using the basket currently
     * held.
     */
    private fun showBasketItems() {
        val basket = basketRepository.basketStateFlow().value

        // A null or empty item list yields an empty errorHandler list, and a product with no price is
        // reported at 0.0.
        val basketItemsAnalytic = basket?.basketItems?.takeIf { it.isNullOrEmpty().not() }
            ?.map { basketItem ->
                val priceForProduct = basketItem.product.dataPrice?.price ?: 0.0
                BasketItemAnalytic(
                    productId = basketItem.product.id,
                    productName = basketItem.product.name,
                    price = priceForProduct,
                    quantity = basketItem.quantity
                )
            }.orEmpty()

        // The open event is sent before the item list.
        analytic.trackBasketOpen()
        analytic.trackBasketItems(
            basketId = basket?.id.toString(),
            items = basketItemsAnalytic
        )
    }

    private fun showBasketPrice(totalDiscountPrice: Double, basketItems: List<BasketItem>?) {
        basketLoaded = false
        when {
            basketItems.isNullOrEmpty() -> {
                analytic.trackRegistration()
            }

            else -> {
                val analyticModel =
                    BasketSumFormatter.format(sumOfPurchase = totalDiscountPrice, basketItems = basketItems)
                analytic.trackAnalyticModel(analyticModel = analyticModel)
            }
        }
    }

    /**
     * Reached through forwardHeaderValue after a promo code request that did not throw.
     */
    private fun showPromoMessage(value: String) {
        analytic.trackInput(promo = value)
    }

    /**
     * Re-runs basket setup with the receiving method, date, address, shop and alcohol flag from
     * the repository's snapshot. Checkout stays disabled and the undo button shows loading until
     * the next rebuild replaces them.
     */
    private fun sendPreviousBasketSetup() {
        val onError = ErrorCallback {}
        // Failures escaping the coroutine go to checkErrorBasket first, then to onError. onError is
        // empty here.
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            checkErrorBasket(failure)
            onError.handler(failure)
        }) {
            _actionsState.update {
                it.copy(
                    buttons = actionsState.value.buttons.copy(goToCheckoutState = ActionButtonStates.Disabled),
                    loadings = RefreshLoadingState(
                        isRefreshBlocking = true,
                        isLinearProgress = true
                    )
                )
            }

            // A null undoChanges stays null, so only a visible undo button switches to Loading.
            _uState.update {
                it.copy(
                    screenContent = uState.value.screenContent.copy(
                        undoChanges = uState.value.screenContent.undoChanges?.copy(
                            btn = ActionButtonStates.Loading
                        )
                    )
                )
            }

            // The snapshot may be null; every argument below then becomes null except isSsg, which
            // falls back to false.
            val basketToSetup = basketRepository.getBasketSnapshot()
            basketRepository.basketSetupByCoroutines(
                isDelivery = basketToSetup?.deliveryInfo?.isDelivery,
                orderDate = basketToSetup?.date,
                addrId = basketToSetup?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId,
                shopId = basketToSetup?.shopLocation?.id,
                alcoInfoShow = basketToSetup?.isAlco,
                pointTypeBasket = PointTypeBasket.Basket,
                isSsg = basketToSetup?.isSsg ?: false
            )
        }
    }

    /**
     * Only reports a promo view to analytics.
     */
    private fun resetBasketView() {
        analytic.trackPromoView()
    }

    /**
     * Sends the typed code to the repository: APPLY calls applyPromoCode and DELETE calls
     * applyCoupon, both with the current field text. While the request runs, checkout is disabled
     * and the promo field shows Loading. A thrown failure re-enables the screen and sets the field
     * to Error.
     */
    private fun sendRequestPromoCode(event: PromoCodeButtonEvent) {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler { f ->
            val failure = f as? ApiFailure
            val failureMsg = failure?.msg
            _actionsState.update {
                it.copy(
                    buttons = actionsState.value.buttons.copy(
                        goToCheckoutState = ActionButtonStates.Enabled
                    ),
                    loadings = RefreshLoadingState(isRefreshBlocking = false, isLinearProgress = false)
                )
            }
            _uState.update {
                it.copy(
                    screenContent = uState.value.screenContent.copy(
                        promoCodeUi = uState.value.screenContent.promoCodeUi.copy(
                            status = PromoCodeStatus.Error(failureMsg)
                        )
                    )
                )
            }
            // onError is empty, so once the state is updated a failure has no further effect here.
            onError.handler(f)
        }) {
            _actionsState.update {
                it.copy(
                    buttons = actionsState.value.buttons.copy(
                        goToCheckoutState = ActionButtonStates.Disabled
                    ),
                    loadings = RefreshLoadingState(isRefreshBlocking = true, isLinearProgress = true)
                )
            }

            _uState.update {
                it.copy(
                    screenContent = uState.value.screenContent.copy(
                        promoCodeUi = uState.value.screenContent.promoCodeUi.copy(
                            status = PromoCodeStatus.Loading
                        )
                    )
                )
            }
            // The text is read from the state at call time, after the Loading update, so edits
            // made before the tap are included.
            when (event) {
                PromoCodeButtonEvent.APPLY -> {
                    basketRepository.applyPromoCode(
                        code = uState.value.screenContent.promoCodeUi.textValue.text,
                        callback = onError
                    )
                    // The applied code is reported only if applyPromoCode returned without
                    // throwing.
                    forwardHeaderValue(this@BasketViewModel, uState.value.screenContent.promoCodeUi.textValue.text)
                }

                PromoCodeButtonEvent.DELETE -> {
                    basketRepository.applyCoupon(
                        code = uState.value.screenContent.promoCodeUi.textValue.text,
                        callback = onError
                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Called through forwardPlaceProductId when a carousel add passes the sales-place check.
     */
    private fun showProductPlace(place: CarouselEvent, productId: String) {
        analytic.trackPlaceSelected(place = place, selectedProductId = productId)
    }

    /**
     * Resets the controls to their defaults, hiding the buttons, and replaces the whole screen
     * with the error status. Any error dialog is cleared, since the failure is shown by the screen
     * state instead.
     */
    private fun showBasketFailure(failure: Failure?) {
        _actionsState.update {
            it.copy(
                buttons = BasketButtons(),
                loadings = RefreshLoadingState(),
                error = ErrorBasketState()
            )
        }

        _uState.update {
            BasketState(stateStatus = BasketStateStatus.ErrorStatus(failure = failure))
        }
    }

    /**
     * Puts one row into or out of a loading state. NONE enables checkout and unblocks the screen;
     * any other type disables checkout and blocks. The whole RefreshLoadingState is replaced, so
     * the linear progress flag goes back to its default.
     */
    private fun setItemLoadingState(productId: String, isSsg: Boolean, itemLoadingType: BasketItemLoadingsType) {
        _actionsState.update {
            it.copy(
                buttons = actionsState.value.buttons.copy(
                    goToCheckoutState = if (itemLoadingType == BasketItemLoadingsType.NONE) ActionButtonStates.Enabled
                    else ActionButtonStates.Disabled
                ),
                loadings = RefreshLoadingState(isRefreshBlocking = itemLoadingType != BasketItemLoadingsType.NONE)
            )
        }
        // The available and unavailable blocks are both passed through basketWithResetSliceForPack
        // with the same product and type.
        _uState.update {
            it.copy(
                screenContent = uState.value.screenContent.copy(
                    basketBlockAvailableUi = uState.value.screenContent.basketBlockAvailableUi.basketWithResetSliceForPack(
                        productId = productId,
                        isSsg = isSsg,
                        itemLoadingType = itemLoadingType
                    ),
                    basketBlockNotAvailableUi = uState.value.screenContent.basketBlockNotAvailableUi.basketWithResetSliceForPack(
                        productId = productId,
                        isSsg = isSsg,
                        itemLoadingType = itemLoadingType
                    )
                )
            )
        }
    }

    /**
     * Re-runs basket setup with the current receiving method, date, address and shop from
     * setupInfo. Checkout is disabled and the nearest-store button shows loading until the next
     * rebuild. Failures go to checkErrorBasket.
     */
    private fun setNearestStore() {
        val onError = ErrorCallback { }
        // Any exception thrown in this coroutine goes to checkErrorBasket first, then to onError,
        // which does nothing.
        viewModelScope.launch(errorHandler.exceptionHandler { failure: Failure ->
            checkErrorBasket(failure)
            onError.handler(failure)
        }) {
            _actionsState.update {
                it.copy(
                    buttons = actionsState.value.buttons.copy(goToCheckoutState = ActionButtonStates.Disabled),
                    loadings = RefreshLoadingState(isRefreshBlocking = true, isLinearProgress = true)
                )
            }

            // A null returnNearestStore stays null, so only a visible button switches to Loading.
            _uState.update {
                it.copy(
                    screenContent = uState.value.screenContent.copy(
                        returnNearestStore = uState.value.screenContent.returnNearestStore?.copy(
                            btn = ActionButtonStates.Loading
                        )
                    )
                )
            }

            // When setupInfo is null every derived argument below is null too; the seller is
            // always marked as not chosen by hand.
            val basketInfo = uState.value.setupInfo
            basketRepository.basketSetupByCoroutines(
                isDelivery = basketInfo?.deliveryInfo?.isDelivery,
                orderDate = basketInfo?.orderDate,
                addrId = basketInfo
                    ?.deliveryInfo
                    ?.deliveryParameters
                    ?.destinationUserAddress
                    ?.addrId,
                shopId = basketInfo?.shop?.id,
                userTT = false,
                pointTypeBasket = PointTypeBasket.Basket
            )
        }
    }

    /**
     * Marks the row with SLICE progress, reports to analytics, then sends the quantity with the
     * slicing flag inverted. On success the flag is left for a later rebuild or item-change event
     * to clear; on error it is cleared here before the error is reported.
     */
    private fun sliceClicked(params: AddProductToBasketParams) {
        setItemLoadingState(
            productId = params.idProduct,
            isSsg = params.isSsgMode,
            itemLoadingType = BasketItemLoadingsType.SLICE
        )
        analytic.trackSearchClear()
        // The subscription goes into compositeDisposable, so it is disposed with the view model.
        compositeDisposable.add(
            basketRepository.setProductQuantityWithSlicing(
                params.idProduct,
                params.quantity,
                !params.isBasketItemSlicing,
                params.isBasketItemPack,
                PointTypeBasket.Basket,
                true,
                params.isSsgMode,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { }
                .subscribe({ }, { e ->
                    setItemLoadingState(params.idProduct, params.isSsgMode, BasketItemLoadingsType.NONE)
                    reportBasketError(e)
                })
        )
    }

    /**
     * A Failure goes straight to checkErrorBasket. Any other throwable is rethrown inside a
     * coroutine so that errorHandler's exception handler turns it into a Failure first.
     */
    private fun reportBasketError(error: Throwable) {
        val failure = error as? Failure
        if (failure != null) {
            checkErrorBasket(failure)
        } else {
            viewModelScope.launch(errorHandler.exceptionHandler { f: Failure ->
                checkErrorBasket(f)
            }) {
                // Throwing inside launch passes the throwable to the CoroutineExceptionHandler
                // given above, not to the caller.
                throw error
            }
        }
    }

    // Sets the loading flags of the item matching productId and isSsg according to the loading type.
    private fun List<BasketBlockUi>.basketWithResetSliceForPack(
        productId: String,
        isSsg: Boolean,
        itemLoadingType: BasketItemLoadingsType
    ): List<BasketBlockUi> {

        // Only a row whose productId and isSsg both match is changed. For example, product "7"
        // with isSsg false leaves the isSsg true row of product "7" untouched.
        fun updateBasketItem(item: BasketItemUi): BasketItemUi {

            if (item.basketProductUi.productId != productId || item.isSsg != isSsg)
                return item
            return when (itemLoadingType) {
                // NONE clears all three flags at once, so a single clear undoes any of the loading
                // types below.
                BasketItemLoadingsType.NONE -> item.copy(
                    loading = false,
                    slicingUi = item.slicingUi?.copy(
                        isLoading = false
                    ),
                    priceQuantityWeightUi = item.priceQuantityWeightUi?.copy(
                        loading = false
                    )
                )

                // Only the whole-row flag is set; the slicing and price/quantity parts keep their
                // flags.
                BasketItemLoadingsType.SWIPE_REMOVE -> item.copy(
                    loading = true
                )

                BasketItemLoadingsType.PRICE_QUANT -> item.copy(
                    priceQuantityWeightUi = item.priceQuantityWeightUi?.copy(
                        loading = true
                    )
                )

                BasketItemLoadingsType.SLICE -> {
                    when {
                        // A row without slicingUi is returned unchanged, so SLICE has no visible
                        // effect on it.
                        item.slicingUi != null -> item.copy(
                            slicingUi = item.slicingUi.copy(
                                isLoading = true
                            )
                        )

                        else -> item
                    }
                }
            }
        }

        fun updateBasketBlock(block: BasketBlockUi): BasketBlockUi {
            return block.copy(
                basketItemUi = block.basketItemUi.map {
                    updateBasketItem(it)
                }
            )
        }
        // Every block and every row is copied, so unmatched rows come back as equal copies.
        return map { updateBasketBlock(it) }
    }


    private val _anotherShopItems: StateFlow<BasketAnotherStoreUi?> =
        _anotherStoreItemsTransaction.map { it }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /** The carousels' one-off actions, the same flow the screen collects. */
    private val carouselFlow: Flow<CarouselNavigationAction> = carouselActionsFlow

    /**
     * Sets or clears the add-button progress of every item with this product id, in each of the
     * six carousel flows. A product's isSsg is compared with the item's isPack. Items without
     * add-to-basket params, and items in other carousels, are left unchanged.
     */
    private fun applyProgressToProductCarousels(
        productId: String, isSsg: Boolean, progress: Boolean
    ) {

        // выставляет признак загрузки на кнопке товара, элементы берутся из source
        fun CoolCarouselUi.updateLoadingByProductId(source: StateFlow<CoolCarouselUi>): CoolCarouselUi {
            // Each source is the read-only view of the same flow being updated, so the items come
            // from that flow's current value.
            val updatedItems = source.value.carouselItems.map { item ->
                val params = item.addProductToBasketParams
                // For example, productId "42" with isSsg false matches items for "42" whose isPack
                // is false. A pack item for "42" keeps its button state.
                if (params != null && params.idProduct == productId && params.isPack == isSsg) {
                    item.copy(
                        itemUi = item.itemUi?.run {
                            copy(
                                carouselButton = carouselButton?.copy(loading = progress)
                            )
                        }
                    )
                } else {
                    item
                }
            }
            return copy(carouselItems = updatedItems)
        }

        // The receiver and source pairs must belong to the same flow, or items from one carousel
        // would be copied into another.
        _carouselState.update { it.updateLoadingByProductId(soldOutCarouselState) }

        _actionUpsellCarousel.update { it.updateLoadingByProductId(pBasketCarousel2State) }

        _upsellCarouselState.update { it.updateLoadingByProductId(upsellCarouselState) }

        _anotherCarouselState.update { it.updateLoadingByProductId(anotherCarouselState) }

        _actionUpsellCarouselSecondary.update { it.updateLoadingByProductId(secondBasketCarousel) }

        _anotherStoreItems.update { it.updateLoadingByProductId(anotherStoreItems) }
    }

    /**
     * Returns this view model's private mutable flows and calls its private functions, so that
     * code outside the class given this view model can write the carousel and time states.
     */
    companion object {

        fun getFirstCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._carouselState

        fun getCurrentDateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<LocalDateTime> = viewModel._currentDateFlow

        fun getSecondCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._actionUpsellCarousel

        fun getFifthCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._actionUpsellCarouselSecondary

        fun getSixthCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._anotherStoreItems

        fun forwardPlaceProductId(
            viewModel: BasketViewModel, place: CarouselEvent, productId: String
        ) = viewModel.showProductPlace(place, productId)

        fun forwardHeaderValue(viewModel: BasketViewModel, header: String) =
            viewModel.showPromoMessage(header)


    }

    /**
     * Rebuilds both states from one basket. The controls are replaced as a whole, so loaders are
     * turned off, the scroll request goes back to its default, and an error dialog stays only if
     * the basket carries a ban type.
     */
    private fun updateBasketState(basket: Basket?) {

        // Checkout is Loading only when blocks exist and basket loading is true. Otherwise
        // orderAllow true gives Enabled, and anything else, including a null basket, gives
        // Disabled. For example, blocks present, loading false and orderAllow false give Disabled.
        _actionsState.update { state ->
            val buttons = BasketButtons(
                isClearBasketVisible = basket?.basketBlocks?.isNotEmpty() == true,
                isGoToCheckoutVisible = basket?.basketBlocks?.isNotEmpty() == true,
                goToCheckoutValue = basket?.totalDiscountPrice,
                goToCheckoutState = if (basket?.basketBlocks?.isNotEmpty() == true &&
                        basketRepository.observeBasketLoading().value == true) ActionButtonStates.Loading
                else if (basket?.basketError?.orderAllow == true)
                    ActionButtonStates.Enabled
                else ActionButtonStates.Disabled
            )
            val basketLoadingState = RefreshLoadingState(false, false, false)

            // This local named uState holds the error dialog state, not the screen state. It is
            // visible only when the basket reports a banType, mapped through BanType.fromInt.
            val uState = basket?.basketError?.banType?.let { intVariant ->
                ErrorBasketState(
                    error = DeliveryFailure(
                        banType = BanType.fromInt(intVariant), msg = basket.basketError?.message
                    ), isVisible = true
                )
            } ?: ErrorBasketState()

            BasketScreenControl(
                buttons = buttons, error = uState, loadings = basketLoadingState
            )
        }

        /**
         * Создание состояние корзины и обновляем данные корзины
         */
        basketRepository.getBasketSnapshot().let { info ->
            val currentStrings = helperRepository.observeStrings().value
            val currentTimePeriod = _currentDateFlow.value
            val newBasketState = BasketStateBuilder.buildBasketState(
                basket = basket,
                helperTexts = currentStrings,
                dateNow = currentTimePeriod,
                basketSetupPrevious = info,
            )
            _uState.update { newBasketState }
        }

    }

    /**
     * Нужно загрузить Виджеты
     */
    private fun loadBasketWidget(isSwipeRefresh: Boolean = false) {

        val onErrorWidget = ErrorCallback { }
        val myHandler = errorHandler.exceptionHandler { throwable: Failure ->
            _wState.update {
                BasketWidgetUiState(false)
            }
            onErrorWidget.handler(throwable)
        }
        viewModelScope.launch(myHandler) {
            getBasketWidget(isSwipeRefresh, this@BasketViewModel, onErrorWidget)
        }
    }

    /**
     * отдает данные для карусели
     */
    fun getBasketWidgetsFlow(): Flow<CarouselNavigationAction> = carouselFlow

    fun getStringsRepository(): AppCache = helperRepository

    /**
     * Создание состояния диалоге для выбора метода получения
     */
    fun createDeliveryDialogState(): InfoForSelectedParameters {
        val pageInfo = buildPageContainer()
        val setupInfo = createSetupState(pageInfo)

        return InfoForSelectedParameters(
            masterId = basketRepository.basketStateFlow().value?.masterId,
            isDelivery = basketRepository.basketStateFlow().value?.deliveryInfo?.isDelivery == true,
            shop = basketRepository.basketStateFlow().value?.shop,
            methodPageContainer = pageInfo,
            showBasketSetupState = setupInfo,
            destinationUserAddress = basketRepository.basketStateFlow().value
                ?.deliveryInfo?.deliveryParameters?.destinationUserAddress,
            orderDateInfo = basketRepository.basketStateFlow().value?.orderDateInfo,
            userTt = basketRepository.basketStateFlow().value?.userTt,
            dateNow = _currentDateFlow.value
        )
    }

    /**
     * A null basket or isDelivery opens the sheet on pickup.
     */
    private fun createSetupState(methodPageContainer: MethodPageContainer): BasketSetupBottomSheetStates.ShowBasketSetup {
        // The sheet opens expanded, on the basket's current receiving method.
        return BasketSetupBottomSheetStates.ShowBasketSetup(
            basketRepository.basketStateFlow().value?.deliveryInfo?.isDelivery ?: false,
            methodPageContainer,
            true
        )
    }

    fun getDeliveryRepository(): OrdersApi = orderRepository
    fun getBasketRepository(): UserApi = profileRepository


    /** The screen's controls; the handlers below read its loadings to drop taps made during a request. */
    internal val basketState: StateFlow<BasketScreenControl> = _actionsState.asStateFlow()


    /**
     * Routes every screen event. Most taps that start a request or open a modal are ignored while
     * basketState reports loading. Refresh, the tab switches, promo text changes, scroll reset and
     * the modal results are handled even during loading.
     */
    fun onAction(currentAction: BasketEvent) {
        when (currentAction) {
            is BasketEvent.OnRefreshBasket -> refreshBasket(currentAction.isSwipeRefresh)
            // Refetches only when the repository is not loading; otherwise it rebuilds from the
            // held basket. Either way it scrolls to the top.
            BasketEvent.OnRequestBasket -> resetBasketSelection()
            BasketEvent.OnClickDeleteBasketWithToolbar -> {
                if (!basketState.value.loadings.isLoading()) {
                    // Opens only the confirmation dialog; the clear itself happens on
                    // OnClearBasket.
                    onClickClearBasket()
                }
            }
            BasketEvent.OnClearBasket -> {
                // Also reports a logout to analytics, right after the clear request is started.
                clearBasket()
                analytic.trackLogout()
            }
            BasketEvent.OnClickGoToCheckoutButton -> {
                // When assembly preferences can be customized, they are shown first instead of
                // checkout. The checkout analytics are sent in both cases.
                if (uState.value.screenContent.assemblyPreferencesButton?.isCustomizeAvailable == true) {
                    viewModelScope.launch {
                        _events.send(BasketAction.OpenAssemblyPreferencesModal(true))
                    }
                } else {
                    viewModelScope.launch {
                        _events.send(BasketAction.NavigateToCheckoutFragment)
                    }
                }
                showBasketItems()
            }
            BasketEvent.OnWasViewByUserAssemblyPrefs -> {
                _uState.update { currentState ->
                    currentState.copy(
                        screenContent = uState.value.screenContent.copy(
                            assemblyPreferencesButton = uState.value.screenContent.assemblyPreferencesButton?.copy(
                                openedByUser = true
                            )
                        )
                    )
                }
            }

            //////// WIDGET //////////
            is BasketEvent.OnClickWidget -> if (!basketState.value.loadings.isLoading()) onClickWidget(
                widgetId = currentAction.widgetId,
                actionDeepLink = currentAction.actionDeepLink
            )
            is BasketEvent.OnClickWidgetBasketIcon -> if (!basketState.value.loadings.isLoading()) onClickWidgetAddBasket(
                currentAction.widgetId,
                currentAction.productId
            )
            //////// WIDGET END //////////

            BasketEvent.OnClickAddOrderNewWithMaster -> if (!basketState.value.loadings.isLoading()) basketCancelAddOrder()
            BasketEvent.OnClickInfoAddOrderWithMaster -> if (!basketState.value.loadings.isLoading()) {
                // Nothing is sent when the basket is not joined to an order.
                basketRepository.basketStateFlow().value?.masterId?.let { masterId ->
                    viewModelScope.launch {
                        _events.send(
                            BasketAction.OpenProductsMasterOrderModal(masterId)
                        )
                    }
                }
            }
            BasketEvent.OnClickPlaceAdditionalOrder -> if (!basketState.value.loadings.isLoading()) mergeOrder()
            BasketEvent.OnClickBasketSetup -> {
                if (!basketState.value.loadings.isLoading()) {
                    viewModelScope.launch {
                        _events.send(BasketAction.OpenSelectMethodDelivery)
                    }
                }
            }
            BasketEvent.OnClickKglInfoProgress -> if (!basketState.value.loadings.isLoading()) {
                // Only reports a session start before the modal opens.
                hideCheckoutButton()
                viewModelScope.launch {
                    _events.send(
                        BasketAction.OpenKglInfoModal(
                            uState.value.setupInfo?.deliveryInfo?.isDelivery == true
                        )
                    )
                }
            }
            BasketEvent.OnClickButtonAssemblyPrefs -> {
                if (!basketState.value.loadings.isLoading()) {
                    viewModelScope.launch {
                        _events.send(BasketAction.OpenAssemblyPreferencesModal())
                    }
                }
            }
            BasketEvent.OnClickSlicingButton -> {
                if (!basketState.value.loadings.isLoading()) {
                    // Only reports a screen exit before the slicing modal opens.
                    closeBasketScreen()
                    viewModelScope.launch {
                        _events.send(BasketAction.OpenSlicingModal)
                    }
                }
            }
            BasketEvent.OnClickGoToActionsBasket -> {
                viewModelScope.launch {
                    _events.send(BasketAction.SwitchTabMenuActions)
                }
            }
            BasketEvent.OnClickGoToCatalogBasket -> {
                viewModelScope.launch {
                    _events.send(BasketAction.SwitchTabMenuCatalog)
                }
            }

            // +++++++++++++++++++++ BASKET PACKING +++++++++++++++++++++++++
            BasketEvent.OnClickPacingInfo -> if (!basketState.value.loadings.isLoading()) {
                // The modal gets a fixed title and the packing info text, which is null when the
                // screen has no packing block.
                viewModelScope.launch {
                    _events.send(
                        BasketAction.OpenPackingInfoModal(
                            "Упаковка",
                            uState.value.screenContent.basketPackingUi?.packingInfoText
                        )
                    )
                }
            }
            is BasketEvent.OnClickPacingItem -> {
                if (!basketState.value.loadings.isLoading()) {
                    selectBasketPackage(currentAction.packageId)
                }
            }
            // +++++++++++++++++++++ BASKET PACKING END +++++++++++++++++++++++++

            // +++++++++++++++++++++ PROMO CODE  +++++++++++++++++++++++++++++++++
            is BasketEvent.OnChangePromoCodeFieldValue -> setPromoCodeInput(currentAction.value)
            is BasketEvent.OnClickPromoCodeButton -> when (currentAction.event) {
                PromoCodeButtonEvent.APPLY -> sendRequestPromoCode(currentAction.event)
                PromoCodeButtonEvent.DELETE -> viewModelScope.launch {
                    _events.send(BasketAction.OpenConfirmDeletePromoCodeModal)
                }

                else -> {}
            }

            BasketEvent.OnRequestResultDeletePromoCode -> {
                sendRequestPromoCode(PromoCodeButtonEvent.DELETE)
            }

            // +++++++++++++++++++++ PROMO CODE END +++++++++++++++++++++++++++++++++

            // +++++++++++++++++ BASKET ITEM ++++++++++++++++
            is BasketEvent.OnSwipeBasketItem -> if (!basketState.value.loadings.isLoading()) {
                // The row is marked as loading with `SWIPE_REMOVE` first, so it shows progress
                // while the request runs. Setting `quantity = 0` is what removes the product from
                // the basket.
                setItemLoadingState(
                    productId = currentAction.addProductToBasketParams.idProduct,
                    isSsg = currentAction.addProductToBasketParams.isSsgMode,
                    itemLoadingType = BasketItemLoadingsType.SWIPE_REMOVE
                )
                // Goes through the BasketHost update path with the basket point type and without a
                // reload.
                updateBasketItem(
                    currentAction.addProductToBasketParams,
                    quantity = 0,
                    isReload = false,
                    pointTypeBasket = PointTypeBasket.Basket
                )
            }

            BasketEvent.OnResetScroll -> clearSelectedItem()
            is BasketEvent.OnClickActionFromProductItem -> if (!basketState.value.loadings.isLoading()) {
                viewModelScope.launch {
                    _events.send(
                        BasketAction.OpenPromotionsOtherProductsFragment(
                            currentAction.idAction,
                            currentAction.productId
                        )
                    )
                }
            }

            is BasketEvent.OnClickProductItem -> if (!basketState.value.loadings.isLoading()) {
                viewModelScope.launch {
                    _events.send(
                        BasketAction.OpenProductDetailsFragment(
                            currentAction.productId,
                            currentAction.isBeam,
                            currentAction.available,
                            currentAction.isSsg
                        )
                    )
                }
            }

            is BasketEvent.OnClickSelectionQuantity -> if (!basketState.value.loadings.isLoading()) {
                viewModelScope.launch {
                    _events.send(
                        BasketAction.OpenItemQuantitySelectionDialog(currentAction.addProductToBasketParams)
                    )
                }
            }
            is BasketEvent.OnClickSliceProduct -> if (!basketState.value.loadings.isLoading()) sliceClicked(
                currentAction.addProductToBasketParams
            )
            is BasketEvent.OnClickAlternativeProductsFromItem -> {
                // Looks the item up in the basket currently held. A missing item, product or
                // analog list sends nothing.
                val item = basketRepository.basketStateFlow().value.findBasketItem(
                    id = currentAction.productId,
                    isSsg = currentAction.isSsg,
                )
                if (item != null) {
                    item.product?.let {
                        it.analogs?.let { list ->
                            viewModelScope.launch {
                                _events.send(
                                    BasketAction.OpenAlternativeProductsFragment(
                                        list
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // +++++++++++++++++ BASKET ITEM END ++++++++++++++++

            is BasketEvent.CheckErrorBasket -> checkErrorBasket(currentAction.failure)

            is BasketEvent.OnClickBasketBlockSetting -> createBasketPreSetupSmartBlock(
                blockType = currentAction.type,
                isExpress = currentAction.isExpress,
                requestParams = currentAction.request,
                isNearestDate = currentAction.isNearestDate,
            )

            // Not gated on loading, unlike most taps.
            BasketEvent.OnClickBasketAnotherStore -> onClickAnotherStore()
            BasketEvent.OnClickNearestStoreButton -> {
                viewModelScope.launch {
                    _events.send(BasketAction.OpenNearestStoreChangesModal)
                }
                // Loaders are reset as the nearest-store modal opens.
                hideBasketLoader()
            }
            BasketEvent.OnClickUndoChangeButton -> {
                viewModelScope.launch {
                    _events.send(BasketAction.OpenBasketUndoChangesModal)
                }
                // Only reports a promo view alongside the undo modal.
                resetBasketView()
            }

            // The modal result runs the nearest-store setup, then the next basket rebuild restores
            // the button.
            BasketEvent.OnRequestNearestStoreFromModal -> setNearestStore()
            BasketEvent.OnRequestUndoChangeFromModal -> sendPreviousBasketSetup()
        }
    }

    /** Basket-changing carousel actions are ignored while the basket is loading. */
    fun onActionCarousel(actions: CarouselAction) {
        // Product and info taps are not gated, while condition info is gated like add-to-basket.
        if (actions is CarouselAction.OnClickAddToBasket) {
            if (!actionsState.value.loadings.isLoading()) {
                clickAddToBasketFromCarousel(actions.addProductToBasketParams, actions.place)
            }
        } else if (actions is CarouselAction.OnClickProduct) {
            viewModelScope.launch {
                // The previous title is passed along, so the details screen can show where it was
                // opened from.
                _carouselActionsFlow.send(CarouselNavigationAction.OpenProductDetailsFragment(actions.id, actions.isSsg, actions.titlePrevious))
            }
        } else if (actions is CarouselAction.OnClickInfoCarousel) {
            viewModelScope.launch {
                _carouselActionsFlow.send(CarouselNavigationAction.OpenCarouselInfoModal(actions.info))
            }
        } else if (actions is CarouselAction.OnClickConditionInfo && !actionsState.value.loadings.isLoading()) {
            viewModelScope.launch {
                _carouselActionsFlow.send(
                    CarouselNavigationAction.OpenConfirmationDialogInfoActionPrice(actions.title, actions.description)
                )
            }
        }
    }

    override fun onCleared() {
        // basketSupport's own disposables are cleared before the base class runs its cleanup.
        basketSupport.disposables.clear()
        super.onCleared()
    }
}
