/*
 * Backs a modal that lists orders, lets the user pick one and then sets up the basket for the
 * picked order. The screen calls setOrders first: it stores the purchasable item, point type and
 * raw orders, and maps the orders into list items in the state flow. onAction routes each UI
 * event: an item click marks that item selected, and the action button runs mergeOrders.
 * mergeOrders calls the basket API for the selected order and then sends a one-shot effect through
 * the channel. On failure the button is enabled again, and checkError may send an effect for the
 * matching raw order.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist

import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import androidx.lifecycle.viewModelScope
import app.api.BasketApi
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.app.ui.order.modals.masterorderslist.components.MasterOrderItemAction
import ru.renrevo.app.ui.order.modals.masterorderslist.components.MasterOrderItemUi
import ru.renrevo.app.ui.order.modals.masterorderslist.components.MasterOrdersListUi
import ru.renrevo.app.ui.order.modals.masterorderslist.components.OrdersEffect
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.ordershort.OrderShort

class MasterOrdersListViewModel @Inject constructor(
    private val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {
    /**
     * Both stay null until setOrders runs; with a null purchasable the basket call gets a null
     * productId and no alcohol flag.
     */
    private var purchasable: IPurchasable? = null
    private var orders: List<OrderShort>? = null

    private val _state = MutableStateFlow(MasterOrdersListUi())
    val uiState = _state.asStateFlow()

    /**
     * With a rendezvous channel each send suspends until a collector takes the effect, so effects
     * sent with no collector wait inside their coroutines.
     */
    private val _effects = Channel<OrdersEffect>(Channel.RENDEZVOUS)
    val effectFlow = _effects.receiveAsFlow()

    private var pointType: PointTypeBasket = PointTypeBasket.Catalog

    // On API error 440 the selected order is shown to the user
    private fun checkError(failure: Failure) {
        if (failure is ApiFailure && failure.code == 440) {
            // Matches raw orders by the selected item's id; with no selection or no match, no
            // effect is sent.
            orders?.firstOrNull { it.id == uiState.value.selectedOrderItem?.id }?.let {
                viewModelScope.launch {
                    _effects.send(OrdersEffect.ShowOrderEffect(it))
                }
            }
        }
    }

    private fun mergeOrders() {
        // The empty callback is passed to the basket call and also run by the exception handler.
        val onError = ErrorCallback {}
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                onError.handler(it)
                // Enabled undoes the Loading state set at the start of the coroutine.
                _state.update { state -> state.copy(buttonStates = ActionButtonStates.Enabled) }
                checkError(it)
            }
        ) {
            _state.update { it.copy(buttonStates = ActionButtonStates.Loading) }

            // With no selection the coroutine ends here, before any API call or effect.
            val it = uiState.value.selectedOrderItem ?: return@launch

            // alcoInfoShow is true only for an alcohol item with a delivery order; an alcohol item
            // with a pickup order gives false and later CloseEffect.
            basketRepository.basketSetupByCoroutines(
                masterId = it.id,
                productId = purchasable?.id,
                alcoInfoShow = purchasable?.alcohol == true && it.isDelivery,
                callback = onError,
                pointTypeBasket = pointType
            )

            // проверяем можно ли объединить
            if (purchasable?.alcohol == true && it.isDelivery) {
                _effects.send(OrdersEffect.MergeAllowedEffect)
            } else {
                _effects.send(OrdersEffect.CloseEffect)
            }
        }
    }

    private fun selectItem(masterOrderItem: MasterOrderItemUi) {
        // Rebuilds the list so only the item with the clicked id is flagged selected, and enables
        // the button.
        _state.update {
            it.copy(
                buttonStates = ActionButtonStates.Enabled,
                selectedOrderItem = masterOrderItem,
                listOrders = uiState.value.listOrders.map { itItem ->
                    itItem.copy(selected = itItem.id == masterOrderItem.id)
                }
            )
        }
    }

    fun setOrders(
        orders: List<OrderShort>?,
        purchasable: IPurchasable?,
        pointType: PointTypeBasket?
    ) {
        this.purchasable = purchasable
        // A null point type falls back to Catalog, the same default as the field.
        this.pointType = pointType ?: PointTypeBasket.Catalog
        this.orders = orders

        // A null or empty list leaves the state as it is, including loading.
        if (orders.isNullOrEmpty().not()) {
            // A null isDelivery counts as pickup; a delivery order shows the destination's full
            // address and a pickup order shows ttFullAddress, and either is empty when missing.
            val items = orders?.map {
                MasterOrderItemUi(
                    id = it.id,
                    isDelivery = it.isDelivery == true,
                    title =
                    if (it.isDelivery == true) {
                        "Доставка ${it.displayDate}"
                    } else {
                        "Самовывоз ${it.displayDate}"
                    },
                    description =
                    if (it.isDelivery == true) {
                        if (it.destinationUserAddress != null) {
                            it.destinationUserAddress?.fullAddress ?: ""
                        } else {
                            ""
                        }
                    } else {
                        it.ttFullAddress ?: ""
                    }
                )
            } ?: emptyList()

            // Replaces the list and clears the loading and error flags, but keeps any earlier
            // selectedOrderItem.
            _state.update {
                it.copy(
                    loading = false,
                    error = false,
                    listOrders = items
                )
            }
        }
    }

    fun onAction(event: MasterOrderItemAction) {
        when (event) {
            // Sending happens in a coroutine because a rendezvous send suspends.
            MasterOrderItemAction.OnClickClose -> viewModelScope.launch {

                _effects.send(OrdersEffect.CloseEffect)
            }

            MasterOrderItemAction.OnClickActionButtonModal -> mergeOrders()

            is MasterOrderItemAction.OnClickMasterOrderItem -> selectItem(event.masterOrderItem)
        }
    }
}
