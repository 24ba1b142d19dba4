package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.BasketApi
import app.api.BeamApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.findBasketItem
import app.logging.ExceptionLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeButtonEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemLoadingsType
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.PointTypeBasket

/**
 * Screen state for the basket. `basketState` derives the screen mode from the basket and login
 * streams and copies it into `uiState`, while `onAction` maps UI events to repository calls or
 * one-off `BasketAction`s.
 */
class BasketViewModel(
    private val application: Application,
    private val basketRepository: UserApi,
    private val basketRepository2: BasketApi,
    private val orderRepository: OrdersApi,
    private val addressInteractor: FavoritesApi,
    private val beamRepository: BeamApi,
    private val analytics: ExceptionLogger,
    private val router: DeepLinkSubjects,
    private val analytic: AnalyticsTracker,
) : AutoDisposeViewModel(), BasketHost {

    private val _uiState = MutableStateFlow(BasketState())

    val uiState: StateFlow<BasketState> = _uiState.asStateFlow()

    /**
     * The combined flow is started eagerly, so `_uiState` is updated from `onEach` even while
     * nothing collects `basketState`. If either source throws, `catch` records the exception and
     * the flow completes, and `stateIn` keeps the last value it emitted.
     */
    internal val basketState = basketRepository2.basketStateFlow()
        .combine(basketRepository.loggedInStateFlow()) { basket, isLoggedIn ->
            BasketScreenControl(
                screenState = when {
                    // The order of these branches matters. A `Failure` wins even over a logged-out
                    // user. A logged-out user wins over every basket-specific state.
                    basket is Failure -> basket.mapToBasketScreenState()
                    isLoggedIn is LoggedOut -> BasketScreenState.LOGGED_OUT
                    // For a `BasketBeam`, a non-null `previousBasketSetup` alone selects this
                    // state, before the delivery type is looked at.
                    basket is BasketBeam && basket.previousBasketSetup != null -> BasketScreenState.NO_AVAILABLE_STORES
                    basket is Basket && basket.setupInfo?.hasNoProductsWithApplicableAddresses() == true -> {
                        BasketScreenState.PRODUCTS_WITHOUT_APPLICABLE_ADDRESSES
                    }
                    // `&&` binds tighter than `||`, so either basket shape whose delivery type is
                    // not `BeamError` shows the basket. A null `setupInfo` gives a null delivery
                    // type, which also counts as not `BeamError`, so it shows the basket too.
                    basket is Basket && basket.setupInfo?.deliveryType != BasketBlockUI.Setup.BeamError ||
                            basket is BasketBeam && basket.basket.setupInfo?.deliveryType != BasketBlockUI.Setup.BeamError -> {
                        BasketScreenState.BASKET
                    }

                    else -> BasketScreenState.ERROR
                },
                loadings = basket.loadings,
                isLoggedIn = isLoggedIn.isLogged
            )
        }
        .catch { cause ->
            analytics.recordException(cause)
        }
        .onEach { basket ->
            _uiState.update { currentState ->
                currentState.copy(
                    screenState = basket,
                    loadings = basket.loadings,
                    screenContent = basket.screenState.mapState(
                        basketState = basket.screenState,
                        screenState = basket.screenState,
                        recomNumber = currentState.screenContent.recomNumber,
                        newUiStatus = _uiState.value.screenContent.newUiStatus,
                        loadings = basket.loadings,
                    )
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = BasketScreenControl()
        )

    private val _widgetUiState = MutableStateFlow(BasketWidgetUiState())

    /**
     * `receiveAsFlow` hands each action to exactly one collector and does not replay it, so an
     * action sent while nothing collects waits in the channel.
     */
    val actions: Flow<BasketAction> = eventChannel.receiveAsFlow()

    val carouselUiState: StateFlow<CoolCarouselUi> = _carouselUiState.asStateFlow()

    private val _secondCarouselUiState = MutableStateFlow(CoolCarouselUi())

    val secondCarouselUiState: StateFlow<CoolCarouselUi> = _secondCarouselUiState.asStateFlow()

    /**
     * Most handlers below do nothing while `basketState` reports a loading, so taps made during a
     * request are dropped rather than queued. Tab switches, promo code events and modal results
     * are not gated this way.
     */
    fun onAction(currentAction: BasketEvent) {
        when (currentAction) {
            is BasketEvent.OnRefreshBasket -> refreshBasket(currentAction.swipeRefresh)
            BasketEvent.OnRequestBasket -> resetBasketSelection()
            // Clearing from the toolbar is gated on loading. The confirmed `OnClearBasket` below
            // is not gated.
            BasketEvent.OnClickDeleteBasketWithToolbar -> {
                if (!basketState.value.loadings.isLoading()) {
                    onClickClearBasket()
                }
            }
            BasketEvent.OnClearBasket -> {
                clearBasket()
                analytic.trackLogout()
            }
            BasketEvent.OnClickGoToCheckoutButton -> {
                // When assembly customization is available, checkout opens the preferences modal,
                // with `true` passed, instead of navigating. `showBasketItems` runs on both paths.
                if (uiState.value.screenContent.assemblyPreferencesButton?.isCustomizeAvailable == true) {
                    viewModelScope.launch {
                        eventChannel.send(BasketAction.OpenAssemblyPreferencesModal(true))
                    }
                } else {
                    viewModelScope.launch {
                        eventChannel.send(BasketAction.NavigateToCheckoutFragment)
                    }
                }
                showBasketItems()
            }
            BasketEvent.OnWasViewByUserAssemblyPrefs -> {
                // Only the `openedByUser` flag changes. If there is no assembly preferences
                // button, it stays null.
                _uiState.update { currentState ->
                    currentState.copy(
                        screenContent = uiState.value.screenContent.copy(
                            assemblyPreferencesButton = uiState.value.screenContent.assemblyPreferencesButton?.copy(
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

            BasketEvent.OnClickAddOrderNewWithMaster -> if (!basketState.value.loadings.isLoading()) cancelAddOrder()
            BasketEvent.OnClickInfoAddOrderWithMaster -> if (!basketState.value.loadings.isLoading()) {
                // The info modal opens only when the setup has a master order id. Otherwise the
                // tap is ignored.
                uiState.value.setupInfo?.masterId?.let { masterId ->
                    viewModelScope.launch {
                        eventChannel.send(
                            BasketAction.OpenProductsMasterOrderModal(masterId)
                        )
                    }
                }
            }
            BasketEvent.OnClickPlaceAdditionalOrder -> if (!basketState.value.loadings.isLoading()) mergeOrder()
            BasketEvent.OnClickBasketSetup -> {
                if (!basketState.value.loadings.isLoading()) {
                    viewModelScope.launch {
                        eventChannel.send(BasketAction.OpenSelectMethodDelivery)
                    }
                }
            }
            BasketEvent.OnClickKglInfoProgress -> if (!basketState.value.loadings.isLoading()) {
                // The checkout button is hidden before the info modal is requested.
                hideCheckoutButton()
                viewModelScope.launch {
                    eventChannel.send(
                        BasketAction.OpenKglInfoModal(
                            uiState.value.setupInfo?.isDelivery == true
                        )
                    )
                }
            }
            BasketEvent.OnClickButtonAssemblyPrefs -> {
                if (!basketState.value.loadings.isLoading()) {
                    viewModelScope.launch {
                        eventChannel.send(BasketAction.OpenAssemblyPreferencesModal())
                    }
                }
            }
            BasketEvent.OnClickSlicingButton -> {
                if (!basketState.value.loadings.isLoading()) {
                    // The basket screen is closed before the slicing modal is requested.
                    closeBasketScreen()
                    viewModelScope.launch {
                        eventChannel.send(BasketAction.OpenSlicingModal)
                    }
                }
            }
            BasketEvent.OnClickGoToActionsBasket -> {
                viewModelScope.launch {
                    eventChannel.send(BasketAction.SwitchTabMenuActions)
                }
            }
            BasketEvent.OnClickGoToCatalogBasket -> {
                viewModelScope.launch {
                    eventChannel.send(BasketAction.SwitchTabMenuCatalog)
                }
            }

            // +++++++++++++++++++++ BASKET PACKING +++++++++++++++++++++++++
            BasketEvent.OnClickPacingInfo -> if (!basketState.value.loadings.isLoading()) {
                viewModelScope.launch {
                    // The modal title is a fixed string. The body text may be null when there is
                    // no packing block.
                    eventChannel.send(
                        BasketAction.OpenPackingInfoModal(
                            "Упаковка",
                            uiState.value.screenContent.basketPackingUi?.packingInfoText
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
            is BasketEvent.OnChangePromoCodeFieldValue -> changePromoCodeValue(currentAction.value)
            is BasketEvent.OnClickPromoCodeButton -> when (currentAction.event) {
                // Applying a promo code sends the request straight away. Deleting one first asks
                // for confirmation, and any other button event is ignored.
                PromoCodeButtonEvent.APPLY -> sendRequestPromoCode(currentAction.event)
                PromoCodeButtonEvent.DELETE -> viewModelScope.launch {
                    eventChannel.send(BasketAction.OpenConfirmDeletePromoCodeModal)
                }

                else -> {}
            }

            // This is the confirmed result of the delete modal, so the delete request is sent only
            // from here.
            BasketEvent.OnRequestResultDeletePromoCode -> {
                sendRequestPromoCode(PromoCodeButtonEvent.DELETE)
            }

            // +++++++++++++++++++++ PROMO CODE END +++++++++++++++++++++++++++++++++

            // +++++++++++++++++ BASKET ITEM ++++++++++++++++
            is BasketEvent.OnSwipeBasketItem -> if (!basketState.value.loadings.isLoading()) {
                // The row is marked as loading with `SWIPE_REMOVE` first, so it shows progress
                // while the request runs. Adding with `count = 0` is what removes the product from
                // the basket.
                setItemLoadingState(
                    productId = currentAction.addProductToBasketParams.productId,
                    isSsg = currentAction.addProductToBasketParams.isSsg,
                    itemLoadingType = BasketItemLoadingsType.SWIPE_REMOVE
                )
                addToBasket(
                    currentAction.addProductToBasketParams,
                    count = 0,
                    isBeam = false,
                    pointType = PointTypeBasket.Basket
                )
            }

            BasketEvent.OnResetScroll -> clearSelectedItem()
            is BasketEvent.OnClickActionFromProductItem -> if (!basketState.value.loadings.isLoading()) {
                viewModelScope.launch {
                    eventChannel.send(
                        BasketAction.OpenPromotionsOtherProductsFragment(
                            currentAction.idAction,
                            currentAction.productId
                        )
                    )
                }
            }

            is BasketEvent.OnClickProductItem -> if (!basketState.value.loadings.isLoading()) {
                viewModelScope.launch {
                    eventChannel.send(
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
                    eventChannel.send(
                        BasketAction.OpenItemQuantitySelectionDialog(currentAction.addProductToBasketParams)
                    )
                }
            }
            is BasketEvent.OnClickSliceProduct -> if (!basketState.value.loadings.isLoading()) sliceClicked(
                currentAction.addProductToBasketParams
            )
            is BasketEvent.OnClickAlternativeProductsFromItem -> {
                // The cast requires the current basket value to be a `Basket`. A `BasketBeam` or
                // `Failure` here throws `ClassCastException`.
                val item = findBasketItem(
                    basket = basketRepository2.basketStateFlow().value as Basket,
                    productId = currentAction.productId,
                    isSsg = currentAction.isSsg,
                )
                // Nothing is sent when the item, its product or its analog list is missing.
                if (item != null) {
                    item.product?.let {
                        it.analogs?.let { list ->
                            viewModelScope.launch {
                                eventChannel.send(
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

            is BasketEvent.CheckErrorBasket -> handleFailure(currentAction.failure)

            is BasketEvent.OnClickBasketBlockSetting -> createBasketPreSetupSmartBlock(
                type = currentAction.type,
                isExpress = currentAction.isExpress,
                request = currentAction.request,
                isNearestDate = currentAction.isNearestDate,
            )

            BasketEvent.OnClickBasketAnotherStore -> onClickAnotherStore()
            // This tap only opens the confirmation modal and hides the loader. The store change
            // itself happens on `OnRequestNearestStoreFromModal`.
            BasketEvent.OnClickNearestStoreButton -> {
                viewModelScope.launch {
                    eventChannel.send(BasketAction.OpenNearestStoreChangesModal)
                }
                hideBasketLoader()
            }
            // This tap only opens the undo modal and resets the view. The previous setup is sent
            // on `OnRequestUndoChangeFromModal`.
            BasketEvent.OnClickUndoChangeButton -> {
                viewModelScope.launch {
                    eventChannel.send(BasketAction.OpenBasketUndoChangesModal)
                }
                resetBasketView()
            }

            // These two are the confirmed results of the modals opened above.
            BasketEvent.OnRequestNearestStoreFromModal -> setNearestStore()
            BasketEvent.OnRequestUndoChangeFromModal -> sendPreviousBasketSetup()
        }
    }
}
