/*
 * Drives an order details screen. requestOrder loads one order through OrdersApi and spreads it
 * over several state flows: the overall load state, status and refund, the info block with
 * comments and addresses, and the item list with the add-to-order block. onActionOrderDetails and
 * onOrderInfoAction turn screen events into one-shot effects on two channels. Most handlers read
 * the order from orderDetailsState only when it is Success, so events that arrive before a load
 * finishes see null fields or empty-string ids. Network work runs in viewModelScope under an
 * ErrorHandler exception handler, which resets the affected button or screen state when a call
 * fails.
 */
package ru.renrevo.app.ui.order.details

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.OrdersApi
import app.api.YandexGeoApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import order.BasketItemData
import order.ButtonsOrderDetailState
import order.OrderDetailsAction
import order.OrderDetailsEffect
import order.OrderDetailsStatusState
import order.OrderPageState
import app.order.delivery.AddressDeliveryFull
import app.order.delivery.ButtonsOrderInfoVisible
import app.order.delivery.CommentState
import app.order.delivery.OrderInfoScreenState
import app.order.delivery.OrderScreenEffect
import app.order.delivery.OrderScreenEvent
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.utils.compose.largestImage
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.PointTypeBasket
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.order.OrderRefundCode
import ru.renrevo.core.model.order.OrderStatus
import ru.renrevo.core.model.ordershort.OrderShort
import ru.renrevo.core.model.ordershort.UserAddressOrderShort

/**
 * Dependencies come in through constructor injection. AppCache supplies screen texts through
 * observeStrings. BasketApi supplies the current basket and the basket setup and repeat calls.
 * OrdersApi loads orders, cancels them and updates delivery comments. DateFormatter formats item
 * quantities by input type.
 */
class OrderDetailsViewModel @Inject constructor(
    private val helperRepository: AppCache,
    private val orderRepository: OrdersApi,
    private val yandexGeoRepository: YandexGeoApi,
    private val basketRepository: BasketApi,
    private val formattingService: DateFormatter,
    private val errorHandler: ErrorHandler,
) :
    DisposableViewModel() {
    /**
     * Starts as Loading. It becomes Success, holding the order and the payment error text, after
     * requestOrder or OnRequestOrderDetailsFromChange. It becomes Error when loading the order or
     * changing the delivery comment fails. Handlers below read it with `as? Success`, so every
     * other state yields a null order.
     */
    private val mutableOrderDetailsState = MutableStateFlow<OrderDetailsState>(value = OrderDetailsState.Loading)
    val orderDetailsState = mutableOrderDetailsState.asStateFlow()

    /**
     * Filled only by requestOrder on success. The easy refund actions read refund and orderNumber
     * from here, not from orderDetailsState.
     */
    private val mutableRefundState = MutableStateFlow(value = OrderDetailsStatusState())
    val refundState = mutableRefundState.asStateFlow()

    /**
     * Holds the item list, the difference warning and the add-to-order block. The button state of
     * that block moves between Loading and Enabled in onClickAddToOrder.
     */
    private val mutableOrderPageState = MutableStateFlow(value = OrderPageState())
    val orderPageState = mutableOrderPageState.asStateFlow()

    /**
     * Holds the info block: the expand flag, the pickup-slot and change-type buttons, both comment
     * states, and the addresses. It is rebuilt by requestOrder and partly updated by
     * changeCommentDelivery.
     */
    private val mutableOrderInfoState = MutableStateFlow(value = OrderInfoScreenState())
    val orderInfoState = mutableOrderInfoState.asStateFlow()

    /**
     * Holds the progress states of the repeat-order floating button and the cancel button. They
     * are driven by repeatOrder and cancelOrder.
     */
    private val mutableRepeatState = MutableStateFlow(value = ButtonsOrderDetailState())
    val repeatState = mutableRepeatState.asStateFlow()

    /**
     * Channel() without a capacity is a rendezvous channel, so each send suspends until the screen
     * receives the effect. With receiveAsFlow, each effect reaches only one collector.
     */
    private val effectChannel = Channel<OrderDetailsEffect>()
    val effects = effectChannel.receiveAsFlow()

    /**
     * Effects of the info block travel on their own channel and follow the same rendezvous rule as
     * effectChannel.
     */
    private val orderInfoEffectChannel = Channel<OrderScreenEffect>()
    val orderInfoEffects = orderInfoEffectChannel.receiveAsFlow()

    /**
     * The action names do not map one to one onto their handlers: OnLoadAction runs the
     * add-to-order flow, OnRetryAction repeats the order into the basket, and OnBackAction sends
     * the Retry effect. OnRequestOrderDetailsFromChange only replaces the Success state; it leaves
     * the refund, info and page states as they are.
     */
    fun onActionOrderDetails(action: OrderDetailsAction) {
        when (action) {
            OrderDetailsAction.OnLoadAction -> onClickAddToOrder()
            OrderDetailsAction.OnRetryAction -> repeatOrder()
            OrderDetailsAction.OnClickEasyRefundButton -> viewModelScope.launch {
                val code = refundState.value.refund?.status?.code
                // A refund counts as already created only when a status code exists and differs
                // from AVAILABLE. For example, AVAILABLE gives false, any other code gives true,
                // and a missing refund or status gives false.
                val isError = code != null && code != OrderRefundCode.AVAILABLE
                effectChannel.send(
                    element = OrderDetailsEffect.OpenEasyRefundWebViewModal(
                        isAlreadyCreated = isError,
                        orderNumber = refundState.value.orderNumber
                    )
                )
            }

            OrderDetailsAction.OnBackAction -> viewModelScope.launch {
                effectChannel.send(element = OrderDetailsEffect.Retry)
            }

            is OrderDetailsAction.OnClickItemProductInStructuredOrder -> {
                viewModelScope.launch {
                    effectChannel.send(
                        element = OrderDetailsEffect.OpenProductDetailsFragment(
                            action.itemId
                        )
                    )
                }
            }

            OrderDetailsAction.OnPayAction -> viewModelScope.launch {
                // With no loaded order the pin falls back to empty; the guard below then stops the
                // effect.
                val order = (orderDetailsState.value as? OrderDetailsState.Success)?.order
                val orderId = order?.id
                val orderNumber = order?.number
                val pin = order?.pin ?: ""
                // Both the id and the number are required to continue; a paid order at pickup
                // is received in the shop (check-in), any other goes to payment.
                if (!orderId.isNullOrBlank() && !orderNumber.isNullOrBlank()) {
                    // The pickup check needs isDelivery to be exactly false. A paid order whose
                    // deliveryInfo is null therefore still gets OpenPayment, not the receive
                    // modal.
                    if (order?.isPaySuccess == true && order.basket?.deliveryInfo?.isDelivery == false) effectChannel.send(
                        element = OrderDetailsEffect.OpenReceiveOrderModal(orderId, orderNumber, pin, order?.isOnlyAlco == true)
                    ) else effectChannel.send(
                        element = OrderDetailsEffect.OpenPayment(orderId, orderNumber, pin)
                    )
                }
            }

            is OrderDetailsAction.OnRequestOrderDetailsFromChange ->
                mutableOrderDetailsState.value = OrderDetailsState.Success(
                    order = action.orderDetails,
                    msgErrorPay = helperRepository.observeStrings().value?.orderTexts?.wrongPaymentResult?.description
                        ?: ""
                )

            OrderDetailsAction.OnCancelOrderAction -> viewModelScope.launch {
                // True only when an order is loaded and its list of sub-orders is non-empty.
                // Without a loaded order the dialog is told there are no sub-orders.
                val hasSubOrders =
                    (orderDetailsState.value as? OrderDetailsState.Success)?.order?.orders?.isNotEmpty() == true
                effectChannel.send(element = OrderDetailsEffect.OpenRejectOrderOrConfirmationDialog(hasSubOrders))
            }

            OrderDetailsAction.OnClickEasyRefundButtonInfo -> viewModelScope.launch {
                // The alert opens only when the refund info and its title are both present. The
                // description may still be null.
                refundState.value.refund?.info?.let {
                    it.title?.let { title ->
                        effectChannel.send(
                            element = OrderDetailsEffect.OpenEasyRefundInfoAlert(
                                title = title,
                                description = refundState.value.refund?.info?.description
                            )
                        )
                    }
                }
            }

            // This only emits Refresh; reloading is left to whoever collects the effect, since
            // requestOrder is not called here.
            OrderDetailsAction.OnRefreshAction -> {
                viewModelScope.launch {
                    effectChannel.send(element = OrderDetailsEffect.Refresh)
                }
            }

            OrderDetailsAction.OnClickRateOrder -> viewModelScope.launch {
                // The effect is sent even when no order is loaded, with null id, number and date.
                // Pictures take the largest image of each item, drop nulls, and become an empty
                // list when there are no items.
                val order = (orderDetailsState.value as? OrderDetailsState.Success)?.order
                effectChannel.send(
                    element = OrderDetailsEffect.OnClickRateOrder(
                        orderId = order?.id,
                        number = order?.number,
                        orderDate = order?.basket?.orderDateInfo?.orderDate,
                        productPictures = order?.allItems?.map { largestImage(it.product.imagesResized) }?.filterNotNull()
                            ?: emptyList()
                    )
                )
            }

            is OrderDetailsAction.OnClickOrderStatusInfo -> {
                // The action's title, body, status and resource pass through unchanged.
                viewModelScope.launch {
                    effectChannel.send(
                        OrderDetailsEffect.OpenOrderStatusInfoModal(
                            title = action.title,
                            body = action.body,
                            status = action.status,
                            res = action.res
                        )
                    )
                }
            }
        }
    }

    /**
     * Handles events from the info block. Effects go to orderInfoEffectChannel, except the comment
     * dialogs, which noEditComment sends on effectChannel.
     */
    fun onOrderInfoAction(orderInfoAction: OrderScreenEvent) {
        when (orderInfoAction) {
            OrderScreenEvent.OnClickExpandInfo -> {
                // Flips isExpanded; no other info field changes.
                mutableOrderInfoState.update {
                    it.copy(
                        isExpanded = !orderInfoState.value.isExpanded
                    )
                }
            }

            OrderScreenEvent.OnClickChangePickupTime -> {
                viewModelScope.launch {
                    (orderDetailsState.value as? OrderDetailsState.Success)?.order?.id?.let {
                        orderInfoEffectChannel.send(
                            element = OrderScreenEffect.OpenTimeSlotSelection(orderId = it)
                        )
                    }
                }
            }

            OrderScreenEvent.OnClickChangeTypeDelivery -> {
                viewModelScope.launch {
                    // Each value is read from the current state one at a time. Without a loaded
                    // order all five are null, and OpenChangeOrderType is still sent.
                    val isDelivery = (orderDetailsState.value as? OrderDetailsState.Success)?.order
                        ?.basket?.deliveryInfo?.isDelivery
                    val orderId = (orderDetailsState.value as? OrderDetailsState.Success)?.order?.id
                    val shop = (orderDetailsState.value as? OrderDetailsState.Success)?.order
                        ?.basket?.shop
                    val date =
                        (orderDetailsState.value as? OrderDetailsState.Success)?.order
                            ?.basket?.orderDateInfo?.displayDate
                    val orderDate =
                        (orderDetailsState.value as? OrderDetailsState.Success)?.order
                            ?.basket?.orderDateInfo?.orderDate
                    orderInfoEffectChannel.send(
                        element = OrderScreenEffect.OpenChangeOrderType(
                            isDelivery = isDelivery,
                            masterId = orderId,
                            shop = shop,
                            displayDate = date,
                            orderDate = orderDate
                        )
                    )
                }
            }

            is OrderScreenEvent.OnClickCommentForOrder -> {
                // When commentForOrder or its enabled flag is null, nothing happens. Otherwise the
                // order comment dialog opens with that flag.
                val enable = orderInfoState.value.commentForOrder?.enabled
                enable?.let { noEditComment(enable, forShops = true) }
            }

            is OrderScreenEvent.OnClickCommentForDelivery -> {
                viewModelScope.launch {
                    // A disabled delivery comment opens the dialog. An enabled one with non-blank
                    // text opens the edit modal titled by the event. An enabled one with blank
                    // text opens the dialog again. If commentForDelivery is null, the first check
                    // fails, the text counts as blank, and the final let does nothing, so no
                    // effect is sent.
                    if (orderInfoState.value.commentForDelivery?.enabled == false) {
                        orderInfoState.value.commentForDelivery?.let { noEditComment(it.enabled, forDelivery = true) }
                    } else {
                        if (!orderInfoState.value.commentForDelivery?.textComment.isNullOrBlank()) {
                            orderInfoEffectChannel.send(
                                element = OrderScreenEffect.OpenEditCommentModalForDelivery(
                                    place = orderInfoAction.title
                                )
                            )
                        } else {
                            orderInfoState.value.commentForDelivery?.let {
                                noEditComment(it.enabled, forDelivery = true)
                            }
                        }
                    }
                }
            }

            OrderScreenEvent.OnClickDeleteCommentFromModalForDelivery -> {
                // Deleting means saving an empty comment. Without a loaded order the id falls back
                // to an empty string and is still sent.
                val orderId = (orderDetailsState.value as? OrderDetailsState.Success)?.order?.id ?: ""
                changeCommentDelivery(orderId = orderId, comment = "")
            }

            is OrderScreenEvent.OnClickEditCommentFromModalForDelivery -> {
                // Editing from the modal reopens the delivery comment dialog with the current
                // enabled flag.
                orderInfoState.value.commentForDelivery?.let {
                    noEditComment(it.enabled, forDelivery = true)
                }
            }

            is OrderScreenEvent.OnClickContactMe -> viewModelScope.launch {
                // Without a loaded order the effect carries an empty order id.
                val orderId = (orderDetailsState.value as? OrderDetailsState.Success)?.order?.id ?: ""
                orderInfoEffectChannel.send(
                    element = OrderScreenEffect.ShowContactMe(
                        orderId = orderId,
                        canCancel = orderInfoAction.canCancel,
                        isRequestCallAgain = orderInfoAction.isRequestCallAgain
                    )
                )
            }

            // The address field edits and the order comment modal events are handled by the screen.
            else -> Unit
        }
    }

    /**
     * Chooses a path from the current basket. hasItems is true only when the basket state exists
     * and has items. A null basket state counts as empty and takes the setup path.
     */
    private fun onClickAddToOrder() {
        val hasItems = basketRepository.basketStateFlow().value?.basketItems?.isNotEmpty()
        val order = (orderDetailsState.value as? OrderDetailsState.Success)?.order
        if (hasItems == true) {
            // The current basket is not empty: hand the order over instead of replacing the basket
            if (order != null) {
                viewModelScope.launch {
                    // The loaded order is turned into an OrderShort for the merge prompt. masterId
                    // becomes whether the order has one. A missing status becomes the CANCELED
                    // code. Missing coordinates become 0.0. ttFullAddress repeats the full
                    // address. With no loaded order, nothing is sent.
                    val address = order.basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress
                    effectChannel.send(
                        element = OrderDetailsEffect.ShowMergeOrderWithCurrentBasket(
                            OrderShort(
                                id = order.id,
                                number = order.number,
                                masterId = order.masterId != null,
                                canAddOrder = order.canAddOrder,
                                status = order.status ?: OrderStatus(code = OrderCode.CANCELED),
                                isDelivery = order.basket?.deliveryInfo?.isDelivery,
                                displayDate = order.basket?.orderDateInfo?.displayDate ?: "",
                                orderDate = order.basket?.orderDateInfo?.orderDate,
                                totalDiscountPrice = order.basket?.totalDiscountPrice ?: 0.0,
                                destinationUserAddress = UserAddressOrderShort(
                                    address?.fullAddress,
                                    address?.addrId,
                                    address?.deliveryShopNum,
                                    address?.lat ?: 0.0,
                                    address?.lng ?: 0.0
                                ),
                                ttFullAddress = address?.fullAddress,
                                shop = order.basket?.shop
                            )
                        )
                    )
                }
            }
        } else {
            // onError has an empty body. It is passed to basketSetupByCoroutines as its callback
            // and is also called from the exception handler.
            val onError = ErrorCallback { }
            viewModelScope.launch(errorHandler.exceptionHandler { failure ->
                viewModelScope.launch {
                    mutableOrderPageState.update { it.copy(additionalOrderButtonState = ActionButtonStates.Enabled) }
                    effectChannel.send(element = OrderDetailsEffect.ShowSnackBar(failure))
                }
                onError.handler(failure)
            }) {
                // The button shows Loading and a Loading effect is sent before the setup call.
                // Both wait for the screen, since the channel is a rendezvous.
                mutableOrderPageState.update { it.copy(additionalOrderButtonState = ActionButtonStates.Loading) }
                effectChannel.send(element = OrderDetailsEffect.Loading)
                // With no loaded order the setup is skipped, but the button is still re-enabled
                // and Dismiss is still sent.
                order?.let {
                    basketRepository.basketSetupByCoroutines(
                        masterId = it.id,
                        callback = onError,
                        pointTypeBasket = PointTypeBasket.Catalog
                    )
                }
                // Reached only if basketSetupByCoroutines returns without throwing; a failure goes
                // to the handler above instead.
                mutableOrderPageState.update { it.copy(additionalOrderButtonState = ActionButtonStates.Enabled) }
                effectChannel.send(element = OrderDetailsEffect.Dismiss)
            }
        }
    }

    /**
     * Builds the basket from the loaded order. The floating button shows Loading until the call
     * returns, then Close is sent. On failure the button goes back to Enabled and a snackbar
     * effect is sent.
     */
    fun repeatOrder() {
        val onError = ErrorCallback { }
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            mutableRepeatState.update {
                it.copy(
                    floatingActionButtonState = ActionButtonStates.Enabled
                )
            }
            onError.handler(failure)
            viewModelScope.launch { effectChannel.send(element = OrderDetailsEffect.ShowSnackBar(failure)) }
        }) {
            mutableRepeatState.update { it.copy(floatingActionButtonState = ActionButtonStates.Loading) }
            // Without a loaded order an empty id is passed to getBasketByOrder.
            val orderId = (orderDetailsState.value as? OrderDetailsState.Success)?.order?.id ?: ""
            basketRepository.getBasketByOrder(orderId = orderId, callback = onError)
            effectChannel.send(element = OrderDetailsEffect.Close)
            mutableRepeatState.update { it.copy(floatingActionButtonState = ActionButtonStates.Enabled) }
        }
    }

    /**
     * Loads one order and, on success, fills all four state flows from it in a fixed order: the
     * Success state first, then refund, info and page. On failure only orderDetailsState changes,
     * becoming Error; the other flows keep their previous values.
     */
    fun requestOrder(order: String, fromBasket: Boolean = false) {
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                mutableOrderDetailsState.value = OrderDetailsState.Error(error = failure)
                onError.handler(failure)
            }
        ) {
            // Set before the request so the screen shows progress. The other state flows keep
            // their old values until the request returns.
            mutableOrderDetailsState.value = OrderDetailsState.Loading
            // A null result throws at `!!`, so none of the updates below run for that call.
            val pair = orderRepository.loadOrderDetails(
                orderId = order,
                fromBasket = fromBasket,
                callback = onError
            )!!

            // The strings are read once, from the cache's current value. If no strings are cached
            // yet, msgErrorPay becomes an empty string.
            val strings = helperRepository.observeStrings().value

            mutableOrderDetailsState.value = OrderDetailsState.Success(
                order = pair,
                msgErrorPay = strings?.orderTexts?.wrongPaymentResult?.description ?: ""
            )
            // A null isCheckInAllowed becomes false; the other fields are copied as they come.
            mutableRefundState.update {
                it.copy(
                    orderNumber = pair.number,
                    list = pair.statusList,
                    currentStatus = pair.status,
                    currentRate = pair.currentRate,
                    canRateOrder = pair.canRateOrder,
                    pin = pair.pin,
                    isCheckInAllowed = pair.isCheckInAllowed ?: false,
                    refund = pair.refund
                )
            }
            // The delivery comment is visible only when the status is one of the seven active
            // codes and orderHasPaid is exactly false, so a null deliveryInfo hides it. The order
            // comment is never visible and is enabled only with a non-blank comment.
            // addressDeliveryFull uses a plain `.let`, so it is always built, with null parts when
            // there is no address.
            mutableOrderInfoState.update { state ->
                state.copy(
                    visibleTitle = true,
                    visibleButtonBlock = ButtonsOrderInfoVisible(
                        visiblePickupTime = pair.canEditSlot == true,
                        visibleChangeOrderType = pair.changeOrderType == true
                    ),
                    date = pair.basket?.orderDateInfo?.displayDate,
                    commentForDelivery = CommentState(
                        visibility = pair.status?.code in listOf(
                            OrderCode.PLACED,
                            OrderCode.ACCEPTED,
                            OrderCode.READY,
                            OrderCode.NEED_PAY,
                            OrderCode.TRANSFER_TO_SHOP,
                            OrderCode.PREPARING,
                            OrderCode.PARTIAL
                        ) &&
                                pair.basket?.deliveryInfo?.orderHasPaid == false,
                        enabled = run {
                            // Decides whether the delivery comment can be opened. Example: a
                            // delivery order with status PLACED that is unpaid gives true through
                            // the first branch. A delivered order with a non-blank comment gives
                            // true through the second. A pickup order gives false.
                            val delivery = pair.basket?.deliveryInfo
                            val comment = pair.basket?.deliveryInfo?.deliveryParameters?.deliveryComment
                            val status = pair.status?.code

                            when {
                                delivery != null &&
                                        delivery.isDelivery &&
                                        status !in listOf(
                                    OrderCode.FINISHED,
                                    OrderCode.DELIVERED,
                                    OrderCode.CANCELED,
                                    OrderCode.CANCELED_BY_USER
                                ) &&
                                        status != OrderCode.TRANSFER_COURIER &&
                                        !delivery.orderHasPaid -> true

                                delivery?.isDelivery == true && !comment.isNullOrBlank() -> true

                                else -> false
                            }
                        },
                        textComment = pair.basket?.deliveryInfo?.deliveryParameters?.deliveryComment,
                        statusCode = pair.status?.code
                    ),
                    commentForOrder = CommentState(
                        visibility = false,
                        enabled = !pair.comment.isNullOrBlank(),
                        textComment = pair.comment,
                        statusCode = pair.status?.code
                    ),
                    isDelivery = pair.basket?.deliveryInfo?.isDelivery,
                    addressDelivery = pair.basket?.deliveryInfo?.deliveryParameters
                        ?.destinationUserAddress?.fullAddress,
                    addressDeliveryFull = pair.basket?.deliveryInfo?.deliveryParameters
                        ?.destinationUserAddress.let { address ->
                            AddressDeliveryFull(
                                address?.porch,
                                address?.flat,
                                address?.floor,
                                address?.intercom
                            )
                        },
                    addressShop = pair.basket?.shop?.address,
                    deliveryPrice = pair.basket?.deliveryInfo?.deliveryPrice,
                    isExpress = pair.isOrderIsExpress,
                    feedbackButtonHidden = pair.feedbackButtonHidden,
                    feedbackStatus = pair.feedbackStatus
                )
            }
            // Builds the item list and the add-to-order block. A null allItems leaves basketItems
            // null. The ordered, confirmed and completion quantities are formatted by each item's
            // input type. hasAdditionalOrder depends on the current basket having a masterId, not
            // on the order.
            mutableOrderPageState.update { state ->
                state.copy(
                    comment = pair.differenceWarning,
                    basketItems = pair.allItems?.map { item ->
                        BasketItemData(
                            url = largestImage(item.product.imagesResized),
                            name = item.product.name,
                            id = item.product.id,
                            price = item.price,
                            priceDiscount = item.priceDiscount,
                            totalPrice = item.totalPrice,
                            totalDiscountPrice = item.totalDiscountPrice,
                            actionGroup = item.actionGroup,
                            count = item.quantityFormatted,
                            isCompletion = item.completion,
                            isConfirmed = item.confirmed,
                            completionCount = formattingService.formatByInputType(
                                item.quantityFact,
                                item.inputType
                            ),
                            confirmedCount = formattingService.formatByInputType(
                                item.quantityOffice,
                                item.inputType
                            ),
                            orderedCount = formattingService.formatByInputType(
                                item.quantityOrdered,
                                item.inputType
                            ),
                            isSlicing = item.isSlicing,
                            slicingCost = item.slicingCost,
                            haveActions = item.insertedAction != null,
                            priceWithoutActions = item.totalDiscount,
                            active = item.product.active,
                            isSSg = item.isSsg,
                            isSubstituted = item.isSubstituted
                        )
                    },
                    showStructureLabel = pair.orders?.isNotEmpty() == true,
                    isAddToOrderAvailable = pair.canAddOrder,
                    hasAdditionalOrder = basketRepository.basketStateFlow().value?.masterId != null,
                    additionalOrderButtonState = ActionButtonStates.Enabled,
                    additionalOrderTitle = if (pair.basket?.deliveryInfo?.isDelivery == true) {
                        // Delivery orders take the pageDetailDelivery texts. Pickup orders, and
                        // orders whose delivery type is unknown, take the pageDetail texts.
                        helperRepository.observeStrings().value?.dozakazStrings?.pageDetailDelivery?.title
                    } else {
                        helperRepository.observeStrings().value?.dozakazStrings?.pageDetail?.title
                    },
                    additionalOrderDescription = if (pair.basket?.deliveryInfo?.isDelivery == true) {
                        helperRepository.observeStrings().value?.dozakazStrings?.pageDetailDelivery?.description
                    } else {
                        helperRepository.observeStrings().value?.dozakazStrings?.pageDetail?.description
                    }
                )
            }
        }
    }

    /**
     * Cancels the loaded order. The order is captured before the button switches to Loading.
     * SuccessOrderCancel is sent only after cancelOrder returns without throwing. A failure
     * re-enables the button and sends no effect.
     */
    fun cancelOrder() {
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                mutableRepeatState.update { it.copy(cancelOrderButtonState = ActionButtonStates.Enabled) }
                onError.handler(failure)
            }
        ) {
            val order = (orderDetailsState.value as? OrderDetailsState.Success)?.order
            mutableRepeatState.update { it.copy(cancelOrderButtonState = ActionButtonStates.Loading) }
            // Without a loaded order an empty id is sent, and the success effect later carries an
            // empty id too.
            orderRepository.cancelOrder(orderId = order?.id ?: "", callback = onError)
            mutableRepeatState.update { it.copy(cancelOrderButtonState = ActionButtonStates.Enabled) }
            effectChannel.send(OrderDetailsEffect.SuccessOrderCancel(orderId = order?.id ?: ""))
        }
    }

    /**
     * Saves a delivery comment. Only textComment and statusCode are then updated, taken from the
     * returned order. A null response changes nothing. A missing commentForDelivery stays null. A
     * failure turns the whole screen into the Error state.
     */
    fun changeCommentDelivery(orderId: String, comment: String) {
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler { failure ->
                mutableOrderDetailsState.value = OrderDetailsState.Error(failure)
                onError.handler(failure)
            }
        ) {
            orderRepository.updateDeliveryComment(orderId = orderId, deliveryComment = comment, callback = onError)
                ?.let { res ->
                    mutableOrderInfoState.update { state ->
                        state.copy(
                            commentForDelivery = state.commentForDelivery?.copy(
                                textComment = res.order.basket?.deliveryInfo?.deliveryParameters?.deliveryComment,
                                statusCode = res.order.status?.code
                            )
                        )
                    }
                }
        }
    }

    /**
     * Opens the shop or delivery comment dialog with the current basket's region (null when there
     * is none), which the screen uses to pick its texts. Null flags count as false.
     */
    private fun noEditComment(enabled: Boolean, forShops: Boolean? = null, forDelivery: Boolean? = null) {
        // The order and the region are captured before launching, so the dialog shows the values
        // at call time. If both flags are true, two effects are sent: order first, then delivery.
        val order = (orderDetailsState.value as? OrderDetailsState.Success)?.order
        val region = basketRepository.basketStateFlow().value?.region
        viewModelScope.launch {
            if (forShops == true) effectChannel.send(
                element = OrderDetailsEffect.OpenShowDialogForCommentOrder(enabled, region, order?.status?.code, order?.comment)
            )
            if (forDelivery == true) effectChannel.send(
                element = OrderDetailsEffect.OpenShowDialogForCommentDelivery(
                    enabled, region, order?.status?.code, order?.basket?.deliveryInfo?.deliveryParameters?.deliveryComment
                )
            )
        }
    }
}
