package ru.renrevo.app.ui.basket

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import api.BasketRepository
import app.api.BeamApi
import app.api.DeepLinkSubjects
import app.api.FavoritesApi
import api.OrderRepository2
import app.api.AppCache
import app.analytics.AnalyticsTracker
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.time.LocalDateTime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.AutoDisposeViewModel
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketanotherstore.BasketAnotherStoreUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemLoadingsType
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.basketItem.BasketItemUi
import ru.renrevo.app.ui.basket.compose_components.uiitems.widget.BasketWidgetUiState
import ru.renrevo.app.ui.carousel.CoolCarouselUi
import ru.renrevo.app.ui.catalog.BasketHost
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.Failure

class BasketViewModel(
    private val application: Application,
    private val basketRepository: BasketRepository,
    private val basketRepository2: BasketApi,
    private val orderRepository: OrderRepository2,
    private val addressInteractor: FavoritesApi,
    private val beamRepository: BeamApi,
    private val helperRepository: AppCache,
    private val analytics: ErrorHandler,
    private val basketRouter: DeepLinkSubjects,
    private val analytic: AnalyticsTracker,
    private val blockItemsState: StateFlow<BasketWidgetUiState>,
    private val currentDate: MutableStateFlow<LocalDateTime>,
    private val eventChannel: Channel<BasketAction>,
    private val eventFlow: Flow<BasketAction>,
    private val carouselState2: StateFlow<CoolCarouselUi>,
    private val carouselMutableState: MutableStateFlow<CoolCarouselUi>,
    private val actionCarousel: StateFlow<CoolCarouselUi>,
    private val carouselMutableSecondary: MutableStateFlow<CoolCarouselUi>,
    private val anotherCarouselState: MutableStateFlow<CoolCarouselUi>,
    private val anotherStoreState: MutableStateFlow<CoolCarouselUi>,
    private val anotherStoreSharedState: StateFlow<CoolCarouselUi>,
    private val anotherStoreState2: MutableStateFlow<BasketAnotherStoreUi>,
) : AutoDisposeViewModel(), BasketHost {

    private fun setNearestStore() {
        val onError = ErrorCallback { }
        // Any exception thrown in this coroutine goes to handleFailure first, then to onError,
        // which does nothing.
        viewModelScope.launch(analytics.exceptionHandler { failure: Failure ->
            handleFailure(failure)
            onError.action(failure)
        }) {
            // Checkout is disabled and a blocking refresh shown before the setup request, so the
            // user cannot go to checkout while the store is being changed.
            getItemsState().update {
                it.copy(
                    buttons = getBasketState().value.buttons.copy(goToCheckoutState = ActionButtonStates.Disabled),
                    loadings = RefreshLoadingState(isRefreshBlocking = true, isLinearProgress = true)
                )
            }

            getMutableUiState().update {
                it.copy(
                    screenContent = getUiState().value.screenContent.copy(
                        returnNearestStore = getUiState().value.screenContent.returnNearestStore?.copy(
                            btn = ActionButtonStates.Loading
                        )
                    )
                )
            }

            // When setupInfo is null every derived argument below is null too; the seller is
            // always marked as not chosen by hand and fastOrder is always true.
            val basketInfo = getUiState().value.setupInfo
            basketInteractor.basketSetupByCoroutines(
                isDelivery = basketInfo?.isDeliveryMode(),
                deliveryDate = basketInfo?.date(),
                deliveryAddressId = basketInfo
                    ?.deliveryInfo()
                    ?.deliveryParameters
                    ?.destinationUserAddress
                    ?.addrId,
                pickupPointId = basketInfo?.shopLocation()?.id,
                itemsCount = basketInfo?.quantity(),
                isManuallySellerSelected = false,
                pointTypeBasket = PointTypeBasket.Basket,
                fastOrder = true
            )
        }
    }

    private fun sliceClicked(params: AddProductToBasketParams) {
        // Flags the item as slice-loading before the request so the UI shows progress while it
        // runs.
        setItemLoadingState(
            productId = params.productId,
            isSsg = params.isSsg,
            itemLoadingType = BasketItemLoadingsType.SLICE
        )
        analytic.logSliceClick()
        compositeDisposable.add(
            basketRepository2.setProductQuantityWithSlicing(
                params.productId,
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
                .subscribe({ }, { e -> handleFailure(e as? Failure) })
        )
    }

    // Sets the loading flags of the item matching productId and isSsg according to the loading type.
    private fun List<BasketBlockUi>.basketWithResetSliceForPack(
        productId: String,
        isSsg: Boolean,
        itemLoadingType: BasketItemLoadingsType
    ): List<BasketBlockUi> {

        fun updateBasketItem(item: BasketItemUi): BasketItemUi {

            // Only the item matching both productId and isSsg changes, so the same product listed
            // in SSG and non-SSG form is flagged separately.
            if (item.basketProductUi.productId != productId || item.isSsg != isSsg)
                return item
            return when (itemLoadingType) {
                // NONE clears the item, slicing and price flags together, so it resets loading
                // whichever type set it.
                BasketItemLoadingsType.NONE -> item.copy(
                    loading = false,
                    slicingUi = item.slicingUi?.copy(
                        loading = false
                    ),
                    priceQuantityWeightUi = item.priceQuantityWeightUi?.copy(
                        loading = false
                    )
                )

                BasketItemLoadingsType.SWIPE_REMOVE -> item.copy(
                    loading = true
                )

                // With no price block the safe call leaves it null, so the item shows no loading.
                BasketItemLoadingsType.PRICE_QUANT -> item.copy(
                    priceQuantityWeightUi = item.priceQuantityWeightUi?.copy(
                        loading = true
                    )
                )

                BasketItemLoadingsType.SLICE -> {
                    when {
                        // SLICE only flags items that have slicing UI; others come back unchanged
                        // rather than getting a whole-item spinner.
                        item.slicingUi != null -> item.copy(
                            slicingUi = item.slicingUi.copy(
                                loading = true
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
        // Builds new lists and copies; the receiver list is left unchanged.
        return map { updateBasketBlock(it) }
    }

}
