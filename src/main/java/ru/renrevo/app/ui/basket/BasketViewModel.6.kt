package ru.renrevo.app.ui.basket

import app.analytics.AnalyticsTracker
import app.analytics.BasketItemAnalytic
import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.BeamApi
import app.api.FavoritesApi
import app.api.OrdersApi
import api.ShopsApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import app.basket.CarouselEvent
import formatters.BasketSumFormatter
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeButtonEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeStatus
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemLoadingsType
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.BasketItem
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure

/**
 * View model for the basket screen. It exposes uiState and screenControl read-only and changes
 * them only through the private mutable flows.
 */
class BasketViewModel(
    private val application: Application,
    private val userApi: UserApi,
    val basketApi: BasketApi,
    private val ordersApi: OrdersApi,
    private val favoritesApi: FavoritesApi,
    private val beamApi: BeamApi,
    private val appCache: AppCache,
    private val errorHandler: ErrorHandler,
    private val shopsApi: ShopsApi,
    private val analytic: AnalyticsTracker
) : AutoDisposeViewModel(), BasketHost {

    private var basketLoaded = false

    /**
     * Starts in the loading status until a basket result replaces it.
     */
    private val basketState = MutableStateFlow(BasketState(status = BasketStateStatus.LoadingStatus))
    val uiState: StateFlow<BasketState> = basketState.asStateFlow()

    /**
     * Buttons, loading flags and error, kept apart from the screen content in basketState.
     */
    private val itemsState = MutableStateFlow(BasketScreenControl())
    val screenControl: StateFlow<BasketScreenControl> = itemsState.asStateFlow()

    private val widgetState = MutableStateFlow(BasketWidgetUiState())

    private val currentDate = MutableStateFlow(value = LocalDateTime.now())

    /**
     * Rendezvous channel with the default capacity: send suspends until a collector takes the
     * event, and receiveAsFlow hands each event to only one collector.
     */
    private val eventChannel = Channel<BasketAction>()
    private val eventFlow: Flow<BasketAction> = eventChannel.receiveAsFlow()

    private val carouselState = MutableStateFlow(value = CoolCarouselUi())

    private val secondCarouselState = MutableStateFlow(value = CoolCarouselUi())

    private val anotherStoreState = MutableStateFlow(value = BasketAnotherStoreUi())

    private fun showBasketItems() {
        val basket = basketApi.basket.value

        // A null or empty item list yields an empty analytics list, and a product with no price is
        // reported at 0.0.
        val basketItemsAnalytic = basket?.basketItems?.takeIf { it.isNullOrEmpty().not() }
            ?.map { basketItem ->
                val priceForProduct = basketItem.product.dataPrice?.price ?: 0.0
                BasketItemAnalytic(
                    id = basketItem.product.id,
                    name = basketItem.product.name,
                    price = priceForProduct,
                    quantity = basketItem.quantity
                )
            }.orEmpty()

        analytic.trackBasketOpen()
        analytic.trackBasketItems(
            basketId = basket?.id.toString(),
            basketItemsAnalytic = basketItemsAnalytic
        )
    }

    private fun showBasketPrice(totalDiscountPrice: Double, basketItems: List<BasketItem>?) {
        // Cleared on every call, whether or not the basket has items.
        basketLoaded = false
        when {
            // An empty or null item list is tracked as a registration event instead of a purchase
            // sum.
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

    private fun showPromoMessage(value: String) {
        analytic.trackInput(promo = value)
    }

    private fun sendPreviousBasketSetup() {
        val onError = ErrorCallback {}
        // Failures escaping the coroutine go to handleFailure first, then to onError. onError is
        // empty here.
        viewModelScope.launch(errorHandler.coroutineHandler { failure ->
            handleFailure(failure)
            onError.handler(failure)
        }) {
            // Checkout is disabled and refresh blocked with a progress bar before the setup
            // request starts. The undo button shows loading meanwhile.
            itemsState.update {
                it.copy(
                    buttons = screenControl.value.buttons.copy(goToCheckoutState = ActionButtonStates.Disabled),
                    loadings = RefreshLoadingState(
                        isRefreshBlocking = true,
                        isProgressBar = true
                    )
                )
            }

            basketState.update {
                it.copy(
                    screenContent = uiState.value.screenContent.copy(
                        undoChanges = uiState.value.screenContent.undoChanges?.copy(
                            btn = ActionButtonStates.Loading
                        )
                    )
                )
            }

            // With no snapshot, every setup parameter is null. Only the basket type and
            // undoChanges = true are always set.
            val basketToSetup = basketApi.getBasketSnapshot()
            basketApi.basketSetupByCoroutines(
                needReloadSupplyWithHeavyItem = basketToSetup?.isSsg,
                dateOfSuggestedSupply = basketToSetup?.date,
                omsAddressId = basketToSetup?.deliveryInfo?.deliveryParameters?.destinationUserAddress?.addrId,
                shopId = basketToSetup?.shopLocation?.id,
                regionId = basketToSetup?.regionId,
                calculatorAlcoFlag = basketToSetup?.isAlco,
                basketType = PointTypeBasket.Basket,
                undoChanges = true
            )
        }
    }

    private fun resetBasketView() {
        analytic.trackPromoView()
    }

    private fun sendRequestPromoCode(event: PromoCodeButtonEvent) {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.coroutineHandler { f ->
            val failure = f as? ApiFailure
            val failureMsg = failure?.msg
            // The error path undoes the loading step below: checkout is re-enabled and both
            // refresh flags are cleared.
            itemsState.update {
                it.copy(
                    buttons = screenControl.value.buttons.copy(
                        goToCheckoutState = ActionButtonStates.Enabled
                    ),
                    loadings = RefreshLoadingState(isRefreshBlocking = false, isProgressBar = false)
                )
            }
            basketState.update {
                it.copy(
                    screenContent = uiState.value.screenContent.copy(
                        promoCodeUi = uiState.value.screenContent.promoCodeUi.copy(
                            status = PromoCodeStatus.Error(failureMsg)
                        )
                    )
                )
            }
            onError.handler(f)
        }) {
            itemsState.update {
                it.copy(
                    buttons = screenControl.value.buttons.copy(
                        goToCheckoutState = ActionButtonStates.Disabled
                    ),
                    loadings = RefreshLoadingState(isRefreshBlocking = true, isProgressBar = true)
                )
            }

            basketState.update {
                it.copy(
                    screenContent = uiState.value.screenContent.copy(
                        promoCodeUi = uiState.value.screenContent.promoCodeUi.copy(
                            status = PromoCodeStatus.Loading
                        )
                    )
                )
            }
            when (event) {
                PromoCodeButtonEvent.APPLY -> {
                    basketApi.applyPromoCode(
                        promoCode = uiState.value.screenContent.promoCodeUi.textValue.text,
                        callBack = onError
                    )
                    // Runs after applyPromoCode returns, with the same field text that was sent as
                    // the promo code.
                    forwardHeaderValue(uiState.value.screenContent.promoCodeUi.textValue.text)
                }

                // Deleting also sends the current field text, through applyCoupon rather than
                // applyPromoCode.
                PromoCodeButtonEvent.DELETE -> {
                    basketApi.applyCoupon(
                        promoCode = uiState.value.screenContent.promoCodeUi.textValue.text,
                        callBack = onError
                    )
                }

                else -> {}
            }
        }
    }

    private fun showProductPlace(place: CarouselEvent, productId: String) {
        analytic.trackPlaceSelected(place = place, selectedProductId = productId)
    }

    private fun showBasketFailure(failure: Failure?) {
        // Buttons, loadings and error are reset to their defaults. The whole BasketState is then
        // replaced, so earlier screen content is dropped.
        itemsState.update {
            it.copy(
                buttons = BasketButtons(),
                loadings = RefreshLoadingState(),
                error = ErrorBasketState()
            )
        }

        basketState.update {
            BasketState(status = BasketStateStatus.ErrorStatus(failure = failure))
        }
    }

    /**
     * NONE re-enables checkout and unblocks refresh. Any other type disables checkout and blocks
     * refresh. The progress bar flag keeps its RefreshLoadingState default.
     */
    private fun setItemLoadingState(productId: String, isSsg: Boolean, itemLoadingType: BasketItemLoadingsType) {
        itemsState.update {
            it.copy(
                buttons = screenControl.value.buttons.copy(
                    goToCheckoutState = if (itemLoadingType == BasketItemLoadingsType.NONE) ActionButtonStates.Enabled
                    else ActionButtonStates.Disabled
                ),
                loadings = RefreshLoadingState(isRefreshBlocking = itemLoadingType != BasketItemLoadingsType.NONE)
            )
        }
        // The available and unavailable blocks are both passed through updateBlocksLoading with
        // the same product and type.
        basketState.update {
            it.copy(
                screenContent = uiState.value.screenContent.copy(
                    basketBlockAvailableUi = updateBlocksLoading(
                        basketBlocks = uiState.value.screenContent.basketBlockAvailableUi,
                        productId = productId,
                        isSsg = isSsg,
                        itemLoadingType = itemLoadingType
                    ),
                    basketBlockNotAvailableUi = updateBlocksLoading(
                        basketBlocks = uiState.value.screenContent.basketBlockNotAvailableUi,
                        productId = productId,
                        isSsg = isSsg,
                        itemLoadingType = itemLoadingType
                    )
                )
            )
        }
    }
}
