package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import app.api.OrdersApi
import app.api.UserApi
import app.basket.builder.BasketStateBuilder
import app.callback.ErrorCallback
import app.basket.CarouselEvent
import app.analytics.ErrorHandler
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.domain.model.BanType
import ru.renrevo.app.domain.model.DeliveryFailure
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheetStates
import ru.renrevo.app.ui.carousel.CarouselAction2
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.app.ui.delivery.dialog.InfoForSelectedParameters
import ru.renrevo.app.ui.delivery.dialog.MethodPageContainer
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.error.Failure

class BasketViewModel(
    application: Application,
    basketRepository: UserApi,
    basketRepository2: BasketApi,
    orderRepository: OrdersApi,
    addressInteractor: FavoritesApi,
    helperRepository: AppCache,
    analytics: ErrorHandler,
    basketRouter: DeepLinkSubjects
) : AutoDisposeViewModel(), BasketHost {

    private val application: Application = application

    private val basketRepository: UserApi = basketRepository
    private val basketRepository2: BasketApi = basketRepository2
    private val orderRepository: OrdersApi = orderRepository
    private val addressInteractor: FavoritesApi = addressInteractor

    private val helperRepository: AppCache = helperRepository
    private val analytics: ErrorHandler = analytics

    private val basketRouter: DeepLinkSubjects = basketRouter

    /**
     * Создание состояние корзины
     */
    private val _basketState = MutableStateFlow(BasketState())
    val basketState: StateFlow<BasketState> = _basketState.asStateFlow()

    private val _itemsState = MutableStateFlow(
        /* value = */
        BasketScreenControl(
            /* buttons = */
            BasketButtons(orderNowStates = ActionButtonStates.Disabled),
            /* basketState = */
            ErrorBasketState(),
            /* refreshLoadingState = */
            RefreshLoadingState()
        )
    )
    private val _currentDate = MutableStateFlow(LocalDateTime.now())

    private val eventFlow: Flow<BasketAction> = MutableSharedFlow()

    private val _carouselState = MutableStateFlow(CoolCarouselUi())
    val carouselState = _carouselState.asStateFlow()

    /**
     * Карусель 2
     */
    private val _carouselMutableState: MutableStateFlow<CoolCarouselUi> =
        MutableStateFlow(CoolCarouselUi())
    private val _actionCarousel = _carouselMutableState.asStateFlow()

    /**
     * Карусель 3
     */
    private val _carouselMutableSecondary: MutableStateFlow<CoolCarouselUi> =
        MutableStateFlow(CoolCarouselUi())
    private val _giftCarousel = _carouselMutableSecondary.asStateFlow()

    /**
     * Карусель 4
     */
    private val _anotherCarouselState: MutableStateFlow<CoolCarouselUi> =
        MutableStateFlow(CoolCarouselUi())
    val anotherCarouselStateFlow = _anotherCarouselState.asStateFlow()

    /**
     * Карусель 5
     */
    private val _fifthCarouselState: MutableStateFlow<CoolCarouselUi> =
        MutableStateFlow(CoolCarouselUi())
    val carouselStateFlow = _fifthCarouselState.asStateFlow()

    /**
     * Карусель 6
     */
    private val _anotherStoreState: MutableStateFlow<CoolCarouselUi> =
        MutableStateFlow(CoolCarouselUi())
    private val _anotherStoreSharedState = _anotherStoreState.asStateFlow()

    /**
     * Eagerly keeps this collecting from creation until viewModelScope is cancelled. It is null
     * until the first mapped value arrives.
     */
    private val _anotherStoreItems: StateFlow<BasketAnotherStoreUi?> =
        _basketState.map { it.anotherShopItems }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = null
        )

    /**
     * This is a cold mapping, so each collector runs its own map. It first receives the current
     * state, then every later state.
     */
    private val carouselFlow: Flow<CarouselAction2> =
        _basketState.map { state: BasketState ->
            CarouselAction2(
                carouselPanelHigh = state.appBarHigh,
                carouselPanelHighIndicator = state.appBarHighEntity?.indicator,
                carouselPanelHighStage = state.appBarHighEntity?.stage,
                carouselPanelLow = state.appBarLowEntity,
                carouselPanelLowStage = state.appBarLowEntity?.basketReqType,
            )
        }

    private fun applyProgressToProductCarousels(
        productId: String, isSsg: Boolean, progress: Boolean
    ) {

        // выставляет признак загрузки на кнопке товара, элементы берутся из source
        fun CoolCarouselUi.updateLoadingByProductId(source: StateFlow<CoolCarouselUi>): CoolCarouselUi {
            // Items come from the source flow's current value, not from the receiver; every other
            // field of the receiver is kept. Each call passes the read-only view of the same flow
            // being updated.
            val updatedItems = source.value.carouselItems.map { item ->
                val params = item.addProductToBasketParams
                // An entry matches only if both the product id and the pack flag agree, so the
                // pack and single versions of one product are toggled separately.
                if (params != null && params.productId == productId && params.isPack == isSsg) {
                    // An entry with no itemUi, or with no button, is left as it is; only the
                    // button's loading flag changes.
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

        // All six carousels are updated, because the same product can appear in more than one of
        // them.
        _carouselState.update { it.updateLoadingByProductId(carouselState) }

        _carouselMutableState.update { it.updateLoadingByProductId(_actionCarousel) }

        _carouselMutableSecondary.update { it.updateLoadingByProductId(_giftCarousel) }

        _anotherCarouselState.update { it.updateLoadingByProductId(anotherCarouselStateFlow) }

        _fifthCarouselState.update { it.updateLoadingByProductId(carouselStateFlow) }

        _anotherStoreState.update { it.updateLoadingByProductId(_anotherStoreSharedState) }
    }

    /**
     * These return the mutable flows, so code outside the class can write state that the public
     * properties expose only as read-only.
     */
    companion object {

        fun getFirstCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._carouselState

        fun getCurrentDateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<LocalDateTime> = viewModel._currentDate

        fun getSecondCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._carouselMutableState

        fun getFifthCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._fifthCarouselState

        fun getSixthCarouselStateFlow(viewModel: BasketViewModel)
                : MutableStateFlow<CoolCarouselUi> = viewModel._anotherStoreState

        fun forwardPlaceProductId(
            viewModel: BasketViewModel, place: CarouselEvent, productId: String
        ) = viewModel.showProductPlace(place, productId)

        fun forwardHeaderValue(viewModel: BasketViewModel, header: String) =
            viewModel.showPromoMessage(header)


    }

    private fun updateBasketState(basket: Basket?) {

        // The buttons are rebuilt from the basket alone and the previous state is ignored. A null
        // basket or one with no blocks gives isOk false and isLoading false. Order-now is enabled
        // only when orderAllow is exactly true.
        _itemsState.update { state ->
            val buttons = BasketButtons(
                isOk = basket?.basketBlocks?.isNotEmpty() == true,
                isLoading = basket?.basketBlocks?.isNotEmpty() == true &&
                        basketRepository2.observeBasketLoading().value == true,
                isEnabled = basket?.total,
                orderNowStates = if (basket?.basketError?.orderAllow == true)
                    ActionButtonStates.Enabled
                else ActionButtonStates.Disabled
            )
            // Every basket update clears all three refresh-loading flags.
            val basketLoadingState = RefreshLoadingState(false, false, false)

            // An error state is built only when the basket error carries a ban type; otherwise,
            // including for a null basket, the default state is used.
            val basketState = basket?.basketError?.banType?.let { intVariant ->
                ErrorBasketState(
                    deliveryFailure = DeliveryFailure(
                        banType = BanType.fromInt(intVariant), message = basket.basketError?.message
                    ), true
                )
            } ?: ErrorBasketState()

            BasketScreenControl(
                buttons = buttons, basketState = basketState, refreshLoadingState = basketLoadingState
            )
        }

        /**
         * Создание состояние корзины и обновляем данные корзины
         */
        basketRepository2.getBasketSnapshot().let { info ->
            val currentStrings = helperRepository.observeStrings().value
            // This is the timestamp captured when the view model was created, unless something has
            // written to the flow since.
            val currentTimePeriod = _currentDate.value
            val newBasketState = BasketStateBuilder.buildBasketState(
                basket = basket,
                currentStrings = currentStrings,
                currentTimePeriod = currentTimePeriod,
                info = info,
            )
            // The whole state is replaced; nothing from the previous state is merged in.
            _basketState.update { newBasketState }
        }

    }

    /**
     * Нужно загрузить Виджеты
     */
    private fun loadBasketWidget(isSwipeRefresh: Boolean = false) {

        val onErrorWidget = ErrorCallback { }
        // On failure the widget state is reset to BasketWidgetUiState(false) first, and only then
        // is the error passed on to the callback.
        val myHandler = analytics.createExceptionHandler { throwable: Failure ->
            getWidgetState(this@BasketViewModel).update {
                BasketWidgetUiState(false)
            }
            onErrorWidget.innerHandler(throwable)
        }
        // The handler sees only exceptions thrown inside this coroutine.
        viewModelScope.launch(myHandler) {
            loadBasketWidgetData(isSwipeRefresh, this@BasketViewModel, onErrorWidget)
        }
    }

    /**
     * отдает данные для карусели
     */
    fun getBasketWidgetsFlow(): Flow<CarouselAction2> = carouselFlow

    fun getStringsRepository(): AppCache = helperRepository

    /**
     * Создание состояния диалоге для выбора метода получения
     */
    fun createDeliveryDialogState(): InfoForSelectedParameters {
        // The page container is built first because the setup state carries it as well.
        val pageInfo = buildPageContainer()
        val setupInfo = createSetupState(pageInfo)

        // If the basket state is null, every field read from it is null and isDelivery is false.
        return InfoForSelectedParameters(
            masterId = basketRepository2.basketStateFlow().value?.masterId,
            isDelivery = basketRepository2.basketStateFlow().value?.deliveryInfo?.isDelivery == true,
            shop = basketRepository2.basketStateFlow().value?.shop,
            methodPageContainer = pageInfo,
            showBasketSetupState = setupInfo,
            destinationUserAddress = basketRepository2.basketStateFlow().value
                ?.deliveryInfo?.deliveryParameters?.destinationUserAddress,
            orderDateInfo = basketRepository2.basketStateFlow().value?.orderDateInfo,
            userTt = basketRepository2.basketStateFlow().value?.userTt,
            dateNow = _currentDate.value
        )
    }

    private fun createSetupState(methodPageContainer: MethodPageContainer): BasketSetupBottomSheetStates.ShowBasketSetup {
        val setupIsRequired = basketState.value.setupInfo?.isOrderSetup == true
        // Location setup needs a slot, an order that requires setup, and no address yet. For
        // example, with a slot set, isOrderSetup true and address null, all three flags are true;
        // once an address is present, only the location flag turns false.
        val locationSetupIsRequired = basketState.value.setupInfo?.slotId != null && basketState.value.setupInfo?.isOrderSetup == true
                && basketState.value.setupInfo?.address == null
        // Time setup depends only on a slot being present, whatever isOrderSetup is.
        val timeSetupIsRequired = basketState.value.setupInfo?.slotId != null
        // The third argument is always true here.
        return BasketSetupBottomSheetStates.ShowBasketSetup(
            setupIsRequired,
            methodPageContainer,
            true,
            locationSetupIsRequired,
            isTimeSetupRequired = timeSetupIsRequired
        )
    }

    fun getDeliveryRepository(): OrdersApi = orderRepository
    fun getBasketRepository(): UserApi = basketRepository

}
