/*
 * Drives the slicing modal by turning basket data into sliceable item rows and turning clicks into
 * basket updates. On creation it collects the basket flow and rebuilds the whole item list on each
 * emission. An item click sends an Rx request to flip that item's slicing, shows loading on it and
 * blocks the other rows. A failed request unblocks every row; after a success, rows are reset only
 * when the next basket emission rebuilds them with default flags. A back press becomes a
 * CloseModal effect.
 */
package ru.renrevo.app.ui.basket.modal.slicing

import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.PointTypeBasket

internal class SlicingViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler,

) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(SlicingUiState())
    val state: StateFlow<SlicingUiState> = mutableState.asStateFlow()

    /**
     * Created with no capacity argument, so it is a rendezvous channel: each effect is delivered
     * to only one collector, and send suspends until that collector takes it.
     */
    private val effectChannel = Channel<SlicingEffect>()
    val effects: Flow<SlicingEffect> = effectChannel.receiveAsFlow()

    init {
        // Collection starts on construction, so the screen needs no explicit load call.
        getState()
    }

    fun onAction(action: SlicingAction) {
        when (action) {
            is SlicingAction.OnClickSliced -> onClickSliced(
                id = action.id,
                sliced = action.sliced,
                quantity = action.quantity,
                isPack = action.isPack,
                ssg = action.ssg,
            )

            // The interface is sealed, so this when covers every action without an else branch.
            SlicingAction.OnClickBack -> onClickBack()
        }
    }

    /**
     * The collect below runs for as long as viewModelScope lives, unless the flow completes or
     * throws.
     */
    private fun getState() {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                onError.handler(failure)
                // Any exception from the flow ends collection and leaves the screen in the error
                // status.
                processError()
            }
        ) {
            // Loading is shown before collecting, so the screen has a status until the first
            // basket value arrives.
            mutableState.update { state ->
                state.copy(
                    status = SlicingStatus.LoadingState,
                    actionButtonStates = ActionButtonStates.Loading,
                )
            }

            basketRepository.basketStateFlow()
                .collect {
                    val basketItems = it?.basketItems
                    // A null basket or a null item list yields an empty list rather than an error.
                    val slicingItems = if (it != null && basketItems != null) {
                        // Only items available both for order and for the shop, whose product
                        // supports slicing, are listed. For example, quantityPack 2 gives quantity
                        // 2 with isPack true, while quantityPack null with quantityExt 500 gives
                        // quantity 500 with isPack false.
                        basketItems
                            .filter { item -> item.availableForOrder && item.availableForShop && item.product.isSlicing }
                            .map { item ->
                                SlicingUiItem(
                                    name = item.product.name,
                                    itemId = item.product.id,
                                    ssg = item.isSsg == true,
                                    quantity = item.quantityPack ?: item.quantityExt,
                                    isPack = item.quantityPack != null,
                                    imagesResized = item.product.imagesResized,
                                    cost = item.slicingCost ?: 0.0,
                                    isSliced = item.isSlicing,
                                    loading = false,
                                )
                            }
                    } else {
                        listOf()
                    }
                    // Missing title, description or total cost fall back to an empty string or
                    // 0.0.
                    mutableState.update { state ->
                        state.copy(
                            slicingInfoTitle = it?.slicingInfo?.slicingInfoTitle ?: "",
                            slicingInfoDescription = it?.slicingInfo?.slicingInfoDescription ?: "",
                            status = SlicingStatus.SuccessState,
                            items = slicingItems,
                            actionButtonStates = ActionButtonStates.Enabled,
                            slicingCost = it?.slicingCost ?: 0.0
                        )
                    }
                }
        }
    }

    /**
     * Disables the action button alongside the error status, so the user cannot act on stale data.
     */
    private fun processError() {
        mutableState.update { state ->
            state.copy(
                status = SlicingStatus.ErrorState,
                actionButtonStates = ActionButtonStates.Disabled,
            )
        }
    }

    /**
     * The request sends the opposite of the current flag: an item with sliced true is sent with
     * slicing false.
     */
    private fun onClickSliced(ssg: Boolean, id: String, sliced: Boolean, quantity: Int, isPack: Boolean) {
        // The subscription is kept in compositeDisposable so it can be disposed with the others.
        compositeDisposable.add(
            basketRepository.setProductQuantityWithSlicing(
                productId = id,
                quantity = quantity,
                slicing = !sliced,
                isPack = isPack,
                pointTypeBasket = PointTypeBasket.Basket,
                includeChecks = true,
                isSsg = ssg,
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess { }
                .subscribe(
                    {},
                    {
                        // On failure every row is unlocked and loses its progress, so the user can
                        // retry; success does nothing here.
                        mutableState.update { state ->
                            state.copy(
                                items = state.items.map { it.copy(loading = false, blockingClick = false) }
                            )
                        }
                    },
                )
        )

        // Show progress on the clicked item and block clicks on the others
        mutableState.update { state ->
            state.copy(
                items = state.items.map {
                    // For example, with rows A, B and C, clicking B sets only B to loading, and A
                    // and C become blocked and not loading.
                    if (it.itemId == id) {
                        it.copy(loading = true)
                    } else {
                        it.copy(loading = false, blockingClick = true)
                    }
                }
            )
        }
    }

    private fun onClickBack() {
        viewModelScope.launch {
            // It runs in viewModelScope because send may suspend until the screen collects the
            // effect.
            effectChannel.send(SlicingEffect.CloseModal)
        }
    }
}
