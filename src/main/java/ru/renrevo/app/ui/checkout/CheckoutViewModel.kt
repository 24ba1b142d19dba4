/*
 * Runs the checkout screen: it loads payment details and the current basket, turns them into the
 * basket, order-details and payment-chooser states, and then places the order. loadInitialState
 * and updateBasket fill the StateFlows, and refreshPaymentBlock re-runs the chooser update with
 * its current parameters. UI input comes in through onPaymentAction and onOrderInfoAction, which
 * either update a StateFlow or send a one-shot effect over a channel. checkout chooses between
 * saving the delivery address first and placing the order directly, and placeOrder reports
 * progress through screenEvents and the action button, then sends purchase analytics. Most paths
 * read basketState and act only while it holds CheckoutState.Initialization; in any other state
 * they skip their work without reporting anything.
 */
package ru.renrevo.app.ui.checkout

import app.analytics.AnalyticsTracker
import app.analytics.BasketItemAnalytic
import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.BasketApi
import app.api.DeliveryApi
import app.api.OrdersApi
import app.api.PaymentApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import app.basket.BasketEvent
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import io.reactivex.android.schedulers.AndroidSchedulers
import app.order.delivery.AddressDeliveryFull
import app.order.delivery.AddressDeliveryFullEnter
import app.order.delivery.CommentState
import app.order.delivery.OrderInfoScreenState
import app.order.delivery.OrderScreenEffect
import app.order.delivery.OrderScreenEvent
import ru.renrevo.app.core.extension.formatPriceFixed
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.payment.block.PaymentBlockEffect
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockParam
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockState
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockStatus
import ru.renrevo.app.ui.payment.block.components.PaymentChooserType
import ru.renrevo.app.ui.payment.block.resetSelection
import ru.renrevo.app.ui.payment.block.selectTab
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.order.Certificates
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.payment.PaymentType
import ru.renrevo.core.model.user.UserAddress
import io.reactivex.schedulers.Schedulers

/**
 * The internal members can be reached by AddNewPaymentTypeAction and EventGiftCertificateAction,
 * which receive this instance. compositeDisposable, inherited from DisposableViewModel, holds the
 * Rx subscription created in refreshPayment.
 */
class CheckoutViewModel @Inject constructor(
    internal val paymentRepository: PaymentApi,
    internal val helperRepository: AppCache,
    private val orderRepository: OrdersApi,
    private val deliveryRepository: DeliveryApi,
    internal val basketRepository: BasketApi,
    private val errorHandler: ErrorHandler,
    private val analytic: AnalyticsTracker,
) : DisposableViewModel() {

    //Флаг доплаты
    private var isAdditionalPaymentRequired: Boolean = false

    //Событие для экрана: загрузка, ошибка, оформленный заказ
    val screenEvents: MutableStateFlow<UiState?> = MutableStateFlow(null)

    //Состояние всей корзины (ошибка/ответ)
    internal val mutableBasketState: MutableStateFlow<CheckoutState> =
        MutableStateFlow(CheckoutState.Loading)
    /**
     * Stays Loading until loadInitialState finds a basket. Initialization is the only state that
     * carries the basket and payment response, so every `as? CheckoutState.Initialization` read
     * returns null in the Loading, Error and CloseCheckout states.
     */
    val basketState: StateFlow<CheckoutState> = mutableBasketState.asStateFlow()

    /**
     * setActionButton replaces the whole value each time, so the label and the state always change
     * together.
     */
    private val mutableActionButtonState: MutableStateFlow<CheckoutButtonState> =
        MutableStateFlow(CheckoutButtonState())
    val actionButtonState: StateFlow<CheckoutButtonState> = mutableActionButtonState.asStateFlow()

    //Состояние блока оплаты
    internal val mutablePaymentChooserState: MutableStateFlow<PaymentChooserBlockState> =
        MutableStateFlow(PaymentChooserBlockState())
    /**
     * Holds the chooser's param, status and ui. param stays null until updatePaymentChooserBlock
     * has been given one, so refreshPaymentBlock does nothing before the first load.
     */
    val paymentChooserState: StateFlow<PaymentChooserBlockState> =
        mutablePaymentChooserState.asStateFlow()

    //Состояние блока адреса доставки/самовывоза
    private val mutableOrderInfoState: MutableStateFlow<OrderInfoScreenState> =
        MutableStateFlow(OrderInfoScreenState())
    /**
     * Holds the comments, date, delivery flag and address shown in the order-details block.
     * checkout reads flat and both comment texts from here.
     */
    val orderInfoState: StateFlow<OrderInfoScreenState> = mutableOrderInfoState.asStateFlow()

    private val mutableAddressFormState: MutableStateFlow<AddressDeliveryFullEnter> =
        MutableStateFlow(AddressDeliveryFullEnter())
    /**
     * Holds only what the user types into porch, flat, floor and intercom. The OnTextChange and
     * OnClearText events change this form and never touch orderInfoState.addressDeliveryFull, and
     * only saveDeliveryAddress reads it.
     */
    val addressFormState: StateFlow<AddressDeliveryFullEnter> =
        mutableAddressFormState.asStateFlow()

    //Канал для событий по блоку оплаты
    internal val paymentActionChannel: Channel<PaymentBlockEffect> = Channel()
    /**
     * Channel() is a rendezvous channel, so send suspends until a collector takes the effect. That
     * is why every send runs inside viewModelScope.launch. receiveAsFlow hands each effect to
     * exactly one collector.
     */
    val paymentActionFlow: Flow<PaymentBlockEffect> = paymentActionChannel.receiveAsFlow()

    /**
     * Works like paymentActionChannel, but carries the comment dialogs and the order-type change
     * effect.
     */
    private val orderInfoActionChannel: Channel<OrderScreenEffect> = Channel()
    val orderInfoEvents: Flow<OrderScreenEffect> = orderInfoActionChannel.receiveAsFlow()

    /**
     * Does nothing when the requested id equals the current binding id, including when both are
     * null. A null id marks the block ERROR and disables the button. A non-null id clears the
     * selection and checks the binding with an empty orderId. A true result calls updateBasket,
     * which reloads the payment info and rebuilds the chooser, and a false result ends the
     * coroutine with no further state change.
     */
    private fun bindPaymentMethod(bindingId: String?) {

        val existsBindingId = paymentChooserState.value.param?.currentPaymentBinding?.bindingId

        if (existsBindingId != bindingId) {

            // The same callback object goes to the repository call and to the coroutine exception
            // handler below.
            val onError = ErrorCallback(handler = {})

            viewModelScope.launch(
                errorHandler.exceptionHandler(callback = { error: Failure ->

                    mutablePaymentChooserState.update {
                        // Replaces only the status, leaving param and ui as they were. Because of
                        // this, a later refreshPaymentBlock can reuse param.
                        it.copy(PaymentChooserBlockStatus.ERROR)
                    }

                    onError.handler(error)

                })
            ) {

                // The exception handler above changes only the chooser status, so a thrown error
                // leaves this Loading state on the button.
                setActionButton(ActionButtonStates.Loading)

                if (bindingId != null) {

                    // The selection is cleared before the network check, so the chooser shows
                    // nothing selected while checkPayment runs.
                    mutablePaymentChooserState.update { state ->
                        resetSelection(state)
                    }

                    val response = paymentRepository.checkPayment(
                        callback = onError,
                        bindingId = bindingId,
                        orderId = ""
                    )

                    if (response) {

                        updateBasket()
                    }
                } else {

                    mutablePaymentChooserState.update {
                        it.copy(PaymentChooserBlockStatus.ERROR)
                    }
                    setActionButton(ActionButtonStates.Disabled)
                }
            }
        }
    }

    /**
     * Applies selectTab to the current chooser state, then sets the button. On the NOW tab a
     * binding of type PAY_LATER gives Disabled with a prompt label, and any other binding, or
     * none, gives Enabled. Every other tab gives Enabled.
     */
    private fun selectPaymentTab(
        selectedTab: PaymentChooserType,
    ) {

        val state = paymentChooserState.value

        val newState = selectTab(state, selectedTab)

        // Written directly rather than with update, so the state read on the line above is the one
        // the new value replaces.
        mutablePaymentChooserState.value = newState

        if (selectedTab == PaymentChooserType.NOW) {

            val selectedPaymentItem = newState.param?.currentPaymentBinding

            // A null binding or a null paymentType falls into the else branch, so the NOW tab with
            // nothing bound still enables the button.
            when (selectedPaymentItem?.paymentType) {
                PaymentType.PAY_LATER -> {

                    setActionButton(ActionButtonStates.Disabled, "Добавьте способ оплаты")
                }

                else -> {

                    setActionButton(ActionButtonStates.Enabled)
                }
            }

        } else {
            setActionButton(ActionButtonStates.Enabled)
        }


        // For LATER, bindPaymentMethod then sets the button to Loading, replacing the Enabled set
        // above. It does so only when the current binding id differs from the fixed id passed
        // here; otherwise it does nothing.
        if (selectedTab == PaymentChooserType.LATER) {

            bindPaymentMethod("1")

        }
    }

    /**
     * On success it publishes OrderPlacedEvent, sends analytics and disables the button, which
     * stops a second submit. Code 440 starts a second placeOrder with the same arguments. Code 442
     * stores the error on the Initialization state as errorRecipientFriend, and any other failure
     * goes to onError. In every failure case screenEvents becomes ErrorState and the button
     * returns to Enabled.
     */
    private fun placeOrder(
        comment: String?,
        commentDelivery: String?,
        isDelivery: Boolean,
        recipientName: String?,
        recipientPhone: String?,
    ) {

        val onError = ErrorCallback(handler = {})

        viewModelScope.launch(
            errorHandler.exceptionHandler(callback = { error ->

                if (error is ApiFailure && error.code == 440) {

                    // The new coroutine starts after this handler returns, so the ErrorState and
                    // Enabled lines below run first, and the second attempt's result then sets the
                    // button. That result only drives the button: it publishes no OrderPlacedEvent
                    // and sends no analytics.
                    viewModelScope.launch(
                        errorHandler.exceptionHandler(
                            callback = { onError.handler(it) }
                        )
                    ) {

                        // applyKgls takes isAdditionalPaymentRequired, which is false until
                        // refreshAdditionalPaymentFlag runs.
                        val response = orderRepository.placeOrder(
                            comment = comment,
                            deliveryComment = commentDelivery,
                            isDelivery = isDelivery,
                            applyKgls = isAdditionalPaymentRequired,
                            recipientName = recipientName,
                            recipientPhone = recipientPhone,
                            callback = onError
                        ).success

                        if (response) {

                            setActionButton(ActionButtonStates.Disabled)

                        } else {

                            setActionButton(ActionButtonStates.Enabled)
                        }
                    }

                } else {

                    if (error is ApiFailure && error.code == 442) {

                        // The 442 error is recorded only while the basket is in Initialization; in
                        // any other state only ErrorState is published below.
                        val state = basketState.value as? CheckoutState.Initialization
                        if (state != null) {

                            mutableBasketState.value = state.copy(errorRecipientFriend = error)
                        }

                    } else {

                        onError.handler(error)
                    }
                }

                screenEvents.value = UiState.ErrorState(error)

                setActionButton(ActionButtonStates.Enabled)
            })
        ) {

            // Both progress signals are set before the suspending call, so the UI shows loading
            // for the whole request.
            screenEvents.value = UiState.Loading

            setActionButton(ActionButtonStates.Loading)

            val placed = orderRepository.placeOrder(
                comment = comment,
                deliveryComment = commentDelivery,
                isDelivery = isDelivery,
                applyKgls = isAdditionalPaymentRequired,
                recipientName = recipientName,
                recipientPhone = recipientPhone,
                callback = onError
            )

            screenEvents.value = OrderPlacedEvent(placed)

            // Analytics read basketState and the chooser tab as they are at this moment, after the
            // order has been placed.
            sendOrderAnalytics(placed.order.id)

            setActionButton(ActionButtonStates.Disabled)
        }
    }

    /**
     * Builds a UserAddress from the basket's destination address, taking porch, flat, floor and
     * intercom from the form, saves it, and then places a delivery order. With no destination
     * address, or with the basket not in Initialization, nothing is saved and no order is placed.
     * A failure is stored as errorAddressDelivery on the order-details state.
     */
    private fun saveDeliveryAddress(
        comment: String?,
        commentDelivery: String?,
        recipientName: String?,
        recipientPhone: String?,
    ) {

        val onError = ErrorCallback(handler = {})

        viewModelScope.launch(
            errorHandler.exceptionHandler(callback = { error ->

                mutableOrderInfoState.update {
                    it.copy(errorAddressDelivery = error)
                }

                onError.handler(error)
            })
        ) {

            val existingAddress =
                (basketState.value as? CheckoutState.Initialization)?.basket?.deliveryInfo?.deliveryParameters?.destinationUserAddress

            if (existingAddress != null) {

                // A field that was cleared or never typed is null, and it is sent as null,
                // replacing what the saved address held.
                val porch = addressFormState.value.porch?.text
                val flat = addressFormState.value.flat?.text
                val floor = addressFormState.value.floor?.text
                val intercom = addressFormState.value.intercom?.text

                val newAddress =
                    UserAddress(
                        addrId = existingAddress.addrId,
                        fullAddress = existingAddress.fullAddress,
                        porch = porch,
                        flat = flat,
                        floor = floor,
                        intercom = intercom,
                        lat = existingAddress.lat,
                        lng = existingAddress.lng,
                        title = existingAddress.title,
                        city = existingAddress.city,
                        street = existingAddress.street,
                        house = existingAddress.house,
                        deliveryShopNum = existingAddress.deliveryShopNum
                    )

                // placeOrder starts only after saveAddress returns without throwing. A throw goes
                // to the handler above, so no order is placed.
                deliveryRepository.saveAddress(newAddress, onError)

                // placeOrder launches its own coroutine, so its errors are handled by its own
                // handler, not this one.
                placeOrder(comment, commentDelivery, true, recipientName, recipientPhone)
            }
        }
    }

    /**
     * Any failure replaces basketState with CheckoutState.Error, which turns off every
     * Initialization-only path until a later load succeeds.
     */
    fun loadInitialState() {

        val onError = ErrorCallback(handler = {})

        viewModelScope.launch(
            errorHandler.exceptionHandler(callback = { error ->

                mutableBasketState.value = CheckoutState.Error(error)

                onError.handler(error)
            })
        ) {

            val paymentState = basketRepository.getPaymentInfo(onError)

            // The button is enabled only when the payment info already names a current payment.
            if (paymentState.paymentDetails.payment == null) {

                setActionButton(ActionButtonStates.Disabled)

            } else {

                setActionButton(ActionButtonStates.Enabled)
            }

            // Reads a single snapshot of the repository's flow and does not collect it, so later
            // basket changes reach this screen only through updateBasket. With a null basket,
            // basketState stays as it was and the chooser is not built.
            val basket = basketRepository.basketStateFlow().value

            if (basket != null) {

                // When the strings flow has no value yet, basketTexts and modalFriend are null.
                val texts = helperRepository.observeStrings()

                // A null applyKgls counts as false. errorRecipientFriend starts cleared, so a 442
                // error left over from an earlier attempt does not carry over.
                mutableBasketState.value = CheckoutState.Initialization(
                    basket = basket,
                    paymentByKgl = paymentState.paymentDetails.applyKgls ?: false,
                    orderPaymentResponse = paymentState,
                    basketTexts = texts.value?.basketTexts,
                    modalFriend = texts.value?.modalFriend,
                    errorRecipientFriend = null
                )

                val delivery = basket.deliveryInfo

                val destinationUserAddress = delivery?.deliveryParameters?.destinationUserAddress

                val commentsForDevlivery =
                    CommentState(
                        true,
                        delivery?.isDelivery ?: false,
                        delivery?.deliveryComment,
                        null
                    )

                val commentsForOrder = CommentState(true, true, basket.comment, null)

                // This is the only place that sets up the two CommentState values from server
                // data; updateBasket keeps whatever comments are on screen.
                mutableOrderInfoState.update {
                    it.copy(
                        commentForDelivery = commentsForDevlivery,
                        commentForOrder = commentsForOrder,
                        date = basket.orderDateInfo?.displayDate,
                        isDelivery = delivery?.isDelivery,
                        visibleUserEditAddress = true,
                        addressDelivery = destinationUserAddress?.fullAddress,
                        addressDeliveryFull =
                        AddressDeliveryFull(

                            porch = destinationUserAddress?.porch,
                            flat = destinationUserAddress?.flat,
                            floor = destinationUserAddress?.floor,
                            intercom = destinationUserAddress?.intercom
                        ),
                        addressShop = basket.shop?.address,
                        deliveryPrice = delivery?.deliveryPrice,
                        isExpress = paymentState.paymentDetails.isOrderIsExpress
                    )
                }

                // isDelivery here comes from the payment details, with null counted as false, not
                // from basket.deliveryInfo. The two can differ.
                updatePaymentChooserBlock(
                    param = PaymentChooserBlockParam(
                        currentPaymentBinding = paymentState.paymentDetails.payment,
                        masterId = paymentState.paymentDetails.masterId,
                        hasAlco = paymentState.paymentDetails.hasAlco,
                        isDelivery = paymentState.paymentDetails.isDelivery == true,
                        isAllPayServDown = paymentState.paymentDetails.isAllPayServDown
                    ),
                    isExternalRefresh = false
                )
            }
        }
    }

    /**
     * Every call replaces the label, so a caller that passes no text restores the default. For
     * example, selectPaymentTab sets Disabled with the prompt label, and any later
     * setActionButton(Enabled) puts the default label back.
     */
    internal fun setActionButton(
        actionButtonStates: ActionButtonStates,
        text: String = "Оформить заказ",
    ) {

        mutableActionButtonState.update {
            CheckoutButtonState(
                state = actionButtonStates,
                buttonText = text
            )
        }
    }

    /**
     * Runs runPaymentChooserUpdate in a coroutine. Any failure marks the block ERROR and disables
     * the button. isExternalRefresh is true only when the call comes from refreshPaymentBlock.
     */
    private fun updatePaymentChooserBlock(
        param: PaymentChooserBlockParam,
        isExternalRefresh: Boolean = false,
    ) {

        val onError = ErrorCallback(handler = {})

        viewModelScope.launch(
            errorHandler.exceptionHandler(callback = { error ->

                mutablePaymentChooserState.update {

                    it.copy(PaymentChooserBlockStatus.ERROR)
                }

                setActionButton(ActionButtonStates.Disabled)

                onError.handler(error)
            })
        ) {

            runPaymentChooserUpdate(
                isExternalRefresh = isExternalRefresh,
                onError = onError,
                param = param
            )
        }
    }

    /**
     * Обработчик нажатия по "кнопке, когда один из типов оплаты, который можно добавить, был выбран"
     */
    private fun addNewPaymentType(paymentType: PaymentType?) {

        val onError = ErrorCallback(handler = {})

        viewModelScope.launch(
            errorHandler.exceptionHandler(callback = { error -> onError.handler(error) })
        ) {

            // The action receives this instance and the same callback and is invoked as a
            // function. This method changes no state on failure; errors only reach onError.
            AddNewPaymentTypeAction(this@CheckoutViewModel, paymentType, onError)()
        }
    }

    /**
     * Builds two events from the current Initialization state; outside that state the lists are
     * empty or null. The options, weights and productsForAnalytic lists keep only items available
     * for order, while the names and prices lists include every item.
     */
    private fun sendOrderAnalytics(orderId: String) {

        val state = basketState.value as? CheckoutState.Initialization

        val productsForAnalytic =
            state?.basket?.basketItems?.filter { it.availableForOrder }?.map { basketItem ->

                val productCard = basketItem.product

                BasketItemAnalytic(
                    productId = productCard.id,
                    productName = productCard.name,

                    price = productCard.dataPrice?.price ?: 0.0,
                    quantity = basketItem.quantity
                )
            } ?: listOf()


        // Each available item takes its quantity as text when it is ITEM_BASED and "None"
        // otherwise, and weights takes the reverse. For available items A (item-based) and B
        // (other), options is [A's quantity, "None"] and weights is ["None", B's quantity].
        val options =
            state?.basket?.basketItems?.filter { it.availableForOrder }
                ?.map { if (it.inputType == InputType.ITEM_BASED) it.quantity.toString() else "None" }

        val weights =
            state?.basket?.basketItems?.filter { it.availableForOrder }
                ?.map { if (it.inputType != InputType.ITEM_BASED) it.quantity.toString() else "None" }

        // Uses the price of the first package marked selected. A null selectedPackage counts as
        // not selected, and a price of 0.0 or less gives null, as does having no selected package.
        val freeDeliverySalaryBoundary = state?.basket?.packages?.firstOrNull {
            it.selectedPackage ?: false
        }?.price?.takeIf { it > 0.0 }

        // True only when at least one certificate is marked selected; a null certificate list
        // gives false.
        val usedCertificate = state?.orderPaymentResponse?.paymentDetails?.certificates?.any {
            it.selected ?: false
        } ?: false

        // Only the NOW and LATER tabs map to a parameter; with no ui or no type the value is null.
        val deliveryConcrateTimeParam = when (paymentChooserState.value.ui?.type) {
            PaymentChooserType.NOW -> AnalyticParameters.Instant.parameter
            PaymentChooserType.LATER -> AnalyticParameters.CheckFirst.parameter
            else -> null
        }

        // formatPriceFixed is called on a value that may be null, because state and its fields may
        // be missing.
        val purchasePrice =
            state?.orderPaymentResponse?.paymentDetails?.totalDiscountPriceAdd.formatPriceFixed()

        val productCardNames =
            state?.basket?.basketItems?.map {
                it.product.name
            }

        // Prices use the same unfiltered item list as productCardNames. A missing price is sent
        // as 0.0, as in productsForAnalytic.
        val prices =
            state?.basket?.basketItems?.map {
                it.product.dataPrice?.price ?: 0.0
            }

        analytic.trackPurchase(
            purchaseID = orderId,
            purchasePrice = purchasePrice,
            productCardNames = productCardNames,
            options = options,
            weights = weights,
            prices = prices,
            freeDeliverySalaryBoundary = freeDeliverySalaryBoundary,
            usedCertificate = usedCertificate,
            deliveryConcrateTimeParam = deliveryConcrateTimeParam,
            isBasketBonusAvailiable = state?.paymentByKgl
        )

        // Sends only the available items, each with its price, where a missing price is sent as
        // 0.0.
        analytic.trackBasketView(
            basketId = orderId,
            productCards = productsForAnalytic
        )
    }

    /**
     * Flips paymentByKgl and keeps the new value as the applyKgls flag for placeOrder. For
     * example, false becomes true and a second call gives false again. Outside Initialization
     * neither the state nor the flag changes.
     */
    fun refreshAdditionalPaymentFlag() {

        val state = basketState.value as? CheckoutState.Initialization

        if (state != null) {

            isAdditionalPaymentRequired = !state.paymentByKgl

            mutableBasketState.value = state.copy(paymentByKgl = isAdditionalPaymentRequired)
        }
    }

    /**
     * A null gift card does nothing. A failure is shown as ErrorState on screenEvents.
     */
    fun applyGiftCard(giftCard: Certificates?) {

        if (giftCard != null) {

            val onError = ErrorCallback(handler = {})

            viewModelScope.launch(
                errorHandler.exceptionHandler(
                    callback = { error ->

                        screenEvents.value = UiState.ErrorState(error)

                        onError.handler(error)
                    }
                )
            ) {

                EventGiftCertificateAction(this@CheckoutViewModel, giftCard, onError)()
            }
        }
    }

    fun onPaymentAction(action: PaymentChooserAction) {

        when (action) {

            is PaymentChooserAction.OnClickChooserTab -> {

                selectPaymentTab(
                    selectedTab = action.type
                )
            }

            // Asks the UI to open the payment-method modal for the checkout, not for an existing
            // order. isDelivery is false when the chooser has no param yet.
            PaymentChooserAction.OnClickAddNewPaymentType -> {

                viewModelScope.launch {

                    val currentParam = paymentChooserState.value.param

                    paymentActionChannel.send(
                        PaymentBlockEffect.OpenPaymentMethodModal(
                            isDelivery = currentParam?.isDelivery == true,
                            isOrder = false,
                            orderId = null
                        )
                    )
                }
            }

            is PaymentChooserAction.OnClickAllowedToAdd -> {

                addNewPaymentType(
                    paymentType = action.paymentType
                )
            }

            is PaymentChooserAction.OnClickSelectBind -> {

                // A null param gives a null bindingId, which disables the button and marks the
                // block ERROR, unless the current binding id is also null, in which case nothing
                // happens.
                bindPaymentMethod(
                    bindingId = action.param?.bindingId
                )
            }
        }
    }

    fun onOrderInfoAction(orderInfoAction: OrderScreenEvent) {

        when (orderInfoAction) {

            is OrderScreenEvent.OnClickCommentForDelivery -> {

                viewModelScope.launch {

                    val commentsState = orderInfoState.value.commentForDelivery

                    // A comment with text opens the edit modal. A null or blank comment opens the
                    // input dialog with the current text and its enabled flag.
                    if (!commentsState?.textComment.isNullOrBlank()) {

                        orderInfoActionChannel.send(
                            OrderScreenEffect.OpenEditCommentModalForDelivery(
                                place = orderInfoAction.title
                            )
                        )
                    } else {

                        orderInfoActionChannel.send(
                            OrderScreenEffect.OpenDialogCommentForDelivery(
                                value = commentsState?.textComment,
                                title = orderInfoAction.title,
                                enabled = commentsState?.enabled
                            )
                        )
                    }
                }
            }

            is OrderScreenEvent.OnClickCommentForOrder -> {

                viewModelScope.launch {

                    val commentsState = orderInfoState.value.commentForOrder

                    if (!commentsState?.textComment.isNullOrBlank()) {

                        orderInfoActionChannel.send(
                            OrderScreenEffect.OpenEditCommentModalForOrder(
                                place = orderInfoAction.title
                            )
                        )

                    } else {

                        orderInfoActionChannel.send(
                            OrderScreenEffect.OpenDialogCommentForOrder(
                                value = commentsState?.textComment,
                                title = orderInfoAction.title,
                                enabled = commentsState?.enabled
                            )
                        )
                    }
                }
            }

            is OrderScreenEvent.OnTextChangeFlat -> {

                // The typed value is stored as given, and saveDeliveryAddress later reads its
                // text.
                mutableAddressFormState.update {
                    it.copy(
                        flat = orderInfoAction.value
                    )
                }
            }

            is OrderScreenEvent.OnTextChangeFloor -> {

                mutableAddressFormState.update {
                    it.copy(
                        floor = orderInfoAction.value
                    )
                }
            }

            is OrderScreenEvent.OnTextChangeIntercom -> {

                mutableAddressFormState.update {
                    it.copy(
                        intercom = orderInfoAction.value
                    )
                }
            }

            is OrderScreenEvent.OnTextChangePorch -> {

                mutableAddressFormState.update {
                    it.copy(
                        porch = orderInfoAction.value
                    )
                }
            }

            // Clearing sets the field to null, so saveDeliveryAddress sends that field as null.
            OrderScreenEvent.OnClearTextFlat -> {
                mutableAddressFormState.update { it.copy(flat = null) }
            }

            OrderScreenEvent.OnClearTextFloor -> {
                mutableAddressFormState.update { it.copy(floor = null) }
            }

            OrderScreenEvent.OnClearTextIntercom -> {
                mutableAddressFormState.update { it.copy(intercom = null) }
            }

            OrderScreenEvent.OnClearTextPorch -> {
                mutableAddressFormState.update { it.copy(porch = null) }
            }

            is OrderScreenEvent.OnRequestModalCommentDelivery -> {

                // When no delivery comment state exists yet, the safe-call copy keeps it null and
                // the text is dropped.
                val commentsState = orderInfoState.value.commentForDelivery

                mutableOrderInfoState.update {
                    it.copy(
                        commentForDelivery = commentsState?.copy(
                            textComment = orderInfoAction.text
                        )
                    )
                }
            }

            is OrderScreenEvent.OnRequestModalCommentOrder -> {

                // Works like the delivery comment: a null commentForOrder stays null.
                val commentsState = orderInfoState.value.commentForOrder

                mutableOrderInfoState.update {
                    it.copy(
                        commentForOrder = commentsState?.copy(
                            textComment = orderInfoAction.text
                        )
                    )
                }
            }

            // After the text is cleared, the next click on the delivery comment opens the input
            // dialog instead of the edit modal.
            OrderScreenEvent.OnClickDeleteCommentFromModalForDelivery -> {

                val commentsState = orderInfoState.value.commentForDelivery

                mutableOrderInfoState.update {
                    it.copy(
                        commentForDelivery = commentsState?.copy(
                            textComment = null
                        )
                    )
                }
            }

            OrderScreenEvent.OnClickDeleteCommentFromModalForOrder -> {

                val commentsState = orderInfoState.value.commentForOrder

                mutableOrderInfoState.update {
                    it.copy(
                        commentForOrder = commentsState?.copy(
                            textComment = null
                        )
                    )
                }
            }

            is OrderScreenEvent.OnClickEditCommentFromModalForDelivery -> {

                // Unlike the plain click, this always opens the input dialog, prefilled with the
                // stored text.
                viewModelScope.launch {

                    val commentsState = orderInfoState.value.commentForDelivery

                    orderInfoActionChannel.send(
                        OrderScreenEffect.OpenDialogCommentForDelivery(
                            value = commentsState?.textComment,
                            title = orderInfoAction.title,
                            enabled = commentsState?.enabled
                        )
                    )
                }
            }

            is OrderScreenEvent.OnClickEditCommentFromModalForOrder -> {

                viewModelScope.launch {

                    val commentsState = orderInfoState.value.commentForOrder

                    orderInfoActionChannel.send(
                        OrderScreenEffect.OpenDialogCommentForOrder(
                            value = commentsState?.textComment,
                            title = orderInfoAction.title,
                            enabled = commentsState?.enabled
                        )
                    )
                }
            }

            // The address and time rows open the basket setup, where the receiving method, the
            // place and the time are changed.
            OrderScreenEvent.OnClickChangeTypeDelivery, OrderScreenEvent.OnClickChangePickupTime -> {
                viewModelScope.launch {
                    // Outside Initialization the basket is null, so the effect carries null
                    // values.
                    val basket = (basketState.value as? CheckoutState.Initialization)?.basket
                    orderInfoActionChannel.send(
                        OrderScreenEffect.OpenChangeOrderType(basket?.deliveryInfo?.isDelivery, null, basket?.shop, null, null)
                    )
                }
            }

            // The other order-details events (expand, contact me) are not sent by the checkout's
            // blocks.
            else -> Unit
        }
    }

    /**
     * Only isDelivery == true takes the delivery path; a null basket state or null delivery info
     * places a pickup order. On the delivery path the flat value is the server one from
     * orderInfoState, not the form. A blank flat saves the address from the form first, while a
     * filled flat places the order right away and sends no form edits.
     */
    fun checkout(recipientName: String?, recipientPhone: String?) {

        val state = basketState.value as? CheckoutState.Initialization
        val isDelivery = state?.basket?.deliveryInfo?.isDelivery

        if (isDelivery == true) {

            if (basketState.value is CheckoutState.Initialization) {

                val flat = orderInfoState.value.addressDeliveryFull?.flat

                val orderComment = orderInfoState.value.commentForOrder?.textComment

                val deliveryComment = orderInfoState.value.commentForDelivery?.textComment

                if (flat.isNullOrBlank()) {

                    saveDeliveryAddress(
                        orderComment,
                        deliveryComment,
                        recipientName,
                        recipientPhone
                    )
                } else {

                    placeOrder(
                        orderComment,
                        deliveryComment,
                        true,
                        recipientName,
                        recipientPhone
                    )
                }
            }
        } else {

            // Both comments are sent even for pickup; placeOrder passes them as given.
            val orderComment = orderInfoState.value.commentForOrder?.textComment
            val deliveryComment = orderInfoState.value.commentForDelivery?.textComment

            placeOrder(
                orderComment,
                deliveryComment,
                false,
                recipientName,
                recipientPhone
            )
        }


    }

    /**
     * Subscribes on the io scheduler and observes on the main thread. A Quantity event switches
     * basketState to CloseCheckout, and other events are ignored. Each call adds one more
     * subscription to compositeDisposable. An error is only printed, and in Rx it ends that
     * subscription.
     */
    fun refreshPayment() {

        //При событии корзины Quantity закрываем оформление заказа
        compositeDisposable.add(
            basketRepository.observeMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it) {
                        BasketEvent.Quantity -> {

                            mutableBasketState.value = CheckoutState.CloseCheckout
                        }

                        else -> {}
                    }
                }, { it.printStackTrace() })
        )

    }


    /**
     * Reloads the payment info and the basket snapshot, then rebuilds the order details and the
     * chooser. It does not create the Initialization state: it only updates orderPaymentResponse
     * when that state already exists. It sets no final button state on success.
     */
    fun updateBasket() {

        val onError = ErrorCallback(handler = {})

        viewModelScope.launch(
            errorHandler.exceptionHandler(callback = { error ->

                mutableBasketState.value = CheckoutState.Error(error)

                setActionButton(ActionButtonStates.Disabled)

                onError.handler(error)
            })
        ) {

            setActionButton(ActionButtonStates.Loading)

            val paymentState = basketRepository.getPaymentInfo(onError)

            val basket = basketRepository.basketStateFlow().value

            if (basket != null) {

                val deliveryInfo = basket.deliveryInfo

                val destinationUserAddress =
                    deliveryInfo?.deliveryParameters?.destinationUserAddress

                // The comments are taken from the current state, so texts the user entered survive
                // the refresh, while the address fields are rebuilt from the server address.
                val commentsForOrder = orderInfoState.value.commentForOrder

                mutableOrderInfoState.update {
                    it.copy(
                        commentForDelivery = orderInfoState.value.commentForDelivery,
                        commentForOrder = commentsForOrder,
                        date = basket.orderDateInfo?.displayDate,
                        isDelivery = deliveryInfo?.isDelivery,
                        visibleUserEditAddress = true,
                        addressDelivery = destinationUserAddress?.fullAddress,
                        addressDeliveryFull =
                        AddressDeliveryFull(
                            porch = destinationUserAddress?.porch,
                            flat = destinationUserAddress?.flat,
                            floor = destinationUserAddress?.floor,
                            intercom = destinationUserAddress?.intercom
                        ),
                        addressShop = basket.shop?.address,
                        deliveryPrice = deliveryInfo?.deliveryPrice,
                        isExpress = paymentState.paymentDetails.isOrderIsExpress
                    )
                }
            }

            val state = basketState.value as? CheckoutState.Initialization

            if (state != null) {

                // Only the payment response is replaced; the basket inside the state stays the one
                // from loadInitialState. saveDeliveryAddress, checkout and the analytics all read
                // that stored basket.
                mutableBasketState.value = state.copy(orderPaymentResponse = paymentState)
            }

            val newPaymentBlockParam =
                PaymentChooserBlockParam(
                    currentPaymentBinding = paymentState.paymentDetails.payment,
                    masterId = paymentState.paymentDetails.masterId,
                    hasAlco = paymentState.paymentDetails.hasAlco,
                    isDelivery = paymentState.paymentDetails.isDelivery == true,
                    isAllPayServDown = paymentState.paymentDetails.isAllPayServDown
                )

            // This is built from the new payment details even when the basket snapshot was null
            // and the order details were not refreshed.
            updatePaymentChooserBlock(
                param = newPaymentBlockParam,
                isExternalRefresh = false
            )
        }

    }

    /**
     * Re-runs the chooser update with its current param and isExternalRefresh set to true. It does
     * nothing before the first param exists.
     */
    fun refreshPaymentBlock() {

        val param = paymentChooserState.value.param

        if (param != null) {

            updatePaymentChooserBlock(
                param = param,
                isExternalRefresh = true
            )
        }
    }
}
