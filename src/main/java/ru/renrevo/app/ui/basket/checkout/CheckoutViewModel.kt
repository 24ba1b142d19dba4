/*
 * Drives the checkout screen: it loads the cached basket and the order info into basketState,
 * keeps a confirmation toggle, saves an edited delivery address when needed, then submits the
 * order and reports progress through orderState and buttonState. Most methods read basketState as
 * BasketState.Initialization and rebuild it with one field changed. They return early when it
 * holds anything else, so basketSubject must have run first. Each coroutine routes failures
 * through errorHandler.coroutineHandler with its own handler, which writes the failure back into
 * one of the state flows.
 */
package ru.renrevo.app.ui.basket.checkout

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.ui.order.view.OrderFields
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.basket.Basket
import ru.renrevo.core.model.basket.BasketEvent
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.UserAddress
import payment.Certificate
import app.callback.ErrorCallback
import repository.BasketRepository
import repository.DeliveryRepository
import repository.HelperRepository
import repository.OrderRepository
import repository.PaymentRepository

class CheckoutViewModel @Inject constructor(
    private val paymentRepository: PaymentRepository,
    private val helperRepository: HelperRepository,
    private val orderRepository: OrderRepository,
    private val deliveryRepository: DeliveryRepository,
    private val basketRepository: BasketRepository,
    private val errorHandler: ErrorHandler
) : BaseViewModel() {
    /**
     * Starts as Loading and becomes BasketState.Initialization in basketSubject. It is replaced by
     * UiState.Error on load failures and by BasketState.Refreshing from refreshPayment.
     */
    val basketState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * Null until the first submit, then Loading, OrderSubmitted or UiState.Error.
     */
    val orderState = MutableStateFlow<UiState?>(null)
    /**
     * Starts as Loading and is set to Enabled only when the loaded order info has a payment
     * binding, or after a failed submit.
     */
    private val _buttonState = MutableStateFlow(ActionButtonStates.Loading)
    val buttonState = _buttonState.asStateFlow()
    /**
     * Holds the editable address parts, each in its own Compose state. They are seeded in
     * basketSubject and read back in saveAddressDeliveryUser.
     */
    val orderFields = mutableStateOf<OrderFields?>(null)
    val showOnboarding = MutableStateFlow(true)

    /**
     * Builds the first Initialization state from the cached basket, freshly loaded order info and
     * the helper content. Failures replace basketState with UiState.Error.
     */
    fun basketSubject(){
        val errorCallback = ErrorCallback { _ -> }
        viewModelScope.launch(
            errorHandler.coroutineHandler {
                errorCallback.handler(it)
                basketState.value = UiState.Error(it)
            }
        ) {
            // With no cached basket the coroutine ends here, so basketState and the button both
            // stay Loading.
            val basket = basketRepository.basketFlow.value ?: return@launch
            val orderInfo = basketRepository.loadOrderInfo(errorCallback)
            orderFields.value = OrderFields(
                district = mutableStateOf(basket.deliveryInfo?.parameters?.address?.district),
                fullAddress = mutableStateOf(basket.deliveryInfo?.parameters?.address?.fullAddress),
                house = mutableStateOf(basket.deliveryInfo?.parameters?.address?.house),
                entrance = mutableStateOf(basket.deliveryInfo?.parameters?.address?.entrance)
            )
            // Example: payment.binding null gives Disabled, and any non-null binding gives
            // Enabled.
            _buttonState.value =
                if (orderInfo.payment.binding == null)
                    ActionButtonStates.Disabled
                else ActionButtonStates.Enabled
            val content = helperRepository.state.value
            // A null isConfirmed counts as false, both here and in the state built below.
            notConfirmed = orderInfo.payment.isConfirmed ?: false
            basketState.value = BasketState.Initialization(
                basket = basket,
                orderInfo = orderInfo,
                isConfirmed = orderInfo.payment.isConfirmed ?: false,
                header = content?.header,
                content = content?.content,
                description = content?.section?.description,
                failure = null,
                error = null
            )
        }
    }

    /**
     * This is the value order() sends as isConfirmed. It is set in basketSubject and flipped in
     * syncConfirmation.
     */
    private var notConfirmed = false
    /**
     * Flips the confirmation flag, for example false to true. It does nothing unless the state is
     * Initialization.
     */
    fun syncConfirmation(){
        val res = basketState.value as? BasketState.Initialization ?: return
        // The toggled value is kept both in the state and in notConfirmed, because order() sends
        // notConfirmed as isConfirmed. Before this runs, notConfirmed holds the value from the
        // loaded order info.
        notConfirmed = !res.isConfirmed
        basketState.value = BasketState.Initialization(
            basket = res.basket,
            orderInfo = res.orderInfo,
            isConfirmed = notConfirmed,
            header = res.header,
            content = res.content,
            description = res.description,
            failure = res.failure,
            error = res.error
        )
    }

    /**
     * Saves the stored address with entrance, district, full address and house taken from
     * orderFields, then submits the order. Other address fields are copied unchanged.
     */
    fun saveAddressDeliveryUser(
        comment: String?,
        commentDelivery: String?,
        isDelivery: Boolean,
        recipientName: String?,
        recipientPhone: String?
    ) {
        val errorCallback = ErrorCallback { _ -> }
        viewModelScope.launch(
            errorHandler.coroutineHandler {
                // Keeps every other field and records the failure in `failure`, so an address-save
                // error is shown without losing the loaded basket.
                val res = basketState.value as? BasketState.Initialization
                if (res != null) basketState.value = BasketState.Initialization(
                    basket = res.basket,
                    orderInfo = res.orderInfo,
                    isConfirmed = res.isConfirmed,
                    header = res.header,
                    content = res.content,
                    description = res.description,
                    failure = it,
                    error = res.error
                )
                errorCallback.handler(it)
            }
        ) {
            // If there is no Initialization state or no address, the coroutine ends here and no
            // order is submitted.
            val basket = (basketState.value as? BasketState.Initialization)?.basket ?: return@launch
            val address = basket.deliveryInfo?.parameters?.address ?: return@launch
            val newAddress = UserAddress(
                id = address.id,
                street = address.street,
                entrance = orderFields.value?.entrance?.value,
                district = orderFields.value?.district?.value,
                fullAddress = orderFields.value?.fullAddress?.value,
                house = orderFields.value?.house?.value,
                latitude = address.latitude,
                longitude = address.longitude,
                country = address.country,
                city = address.city,
                region = address.region,
                postalCode = address.postalCode,
                floor = address.floor
            )
            deliveryRepository.saveAddress(
                address = newAddress,
                errorCallback = errorCallback
            )
            // This runs only after saveAddress returns without throwing, because both calls run in
            // the same coroutine.
            order(comment, commentDelivery, isDelivery, recipientName, recipientPhone)
        }
    }

    /**
     * Submits the order and sets orderState and the button. Failures go to the `call` lambda,
     * which is used as the coroutine's exception handler.
     */
    private fun order(
        comment: String?,
        commentDelivery: String?,
        isDelivery: Boolean,
        recipientName: String?,
        recipientPhone: String?
    ) {
        val error = ErrorCallback { _ -> }
        // After the code-specific branch below, every failure also sets orderState to
        // UiState.Error and re-enables the button.
        val call = { failure: Failure ->
            when {
                failure is ApiFailure && failure.code == 440 -> {
                   // For code 440, a separate coroutine calls setConfirmed(true). Its own failures
                   // only reach the error callback.
                   viewModelScope.launch(
                       errorHandler.coroutineHandler {
                           error.handler(it)
                       }
                   ) {
                       basketRepository.setConfirmed(true, error)
                   }
                }
                // For code 442, the failure goes into the state's `error` field, which is kept
                // apart from the `failure` field used by the address save.
                failure is ApiFailure && failure.code == 442 -> {
                        val res = basketState.value as? BasketState.Initialization
                        if (res != null) basketState.value = BasketState.Initialization(
                            basket = res.basket,
                            orderInfo = res.orderInfo,
                            isConfirmed = res.isConfirmed,
                            header = res.header,
                            content = res.content,
                            description = res.description,
                            failure = res.failure,
                            error = failure
                        )
                }
                else  -> error.handler(failure)
            }
            orderState.value = UiState.Error(failure)
            _buttonState.value = ActionButtonStates.Enabled
            Unit
        }

        viewModelScope.launch(errorHandler.coroutineHandler(call)) {
            // Progress is shown before the request starts. Both values are overwritten on success
            // or by `call` on failure.
            orderState.value = UiState.Loading
            _buttonState.value = ActionButtonStates.Loading
            // isDelivery is sent as withoutPhoneCall, recipientName as greetings and
            // recipientPhone as postcardAddressee.
            val order = orderRepository.submit(
                comment = comment,
                courierComment = commentDelivery,
                withoutPhoneCall = isDelivery,
                isConfirmed = notConfirmed,
                greetings = recipientName,
                postcardAddressee = recipientPhone,
                errorCallback = error
            )
            // On success the button stays Disabled.
            orderState.value = OrderSubmitted(order)
            _buttonState.value = ActionButtonStates.Disabled
        }
    }

    /**
     * Applies or removes a certificate, then reloads the order info. A null certificate does
     * nothing.
     */
    fun eventGift(giftCard: Certificate?)  {
        if (giftCard == null)
            return
        val errorCallback = ErrorCallback { _ -> }
        viewModelScope.launch(
            errorHandler.coroutineHandler {
                errorCallback.handler(it)
                basketState.value = UiState.Error(it)
            }
        ) {
            // A null code is sent as an empty string.
            val gift = giftCard.code.orEmpty()
            // Only activated == true applies the certificate. Both false and null remove it.
            if (giftCard.activated == true) {
                paymentRepository.applyGift(errorCallback, null, gift)
            } else
                paymentRepository.removeGift(errorCallback, null, gift)
            // This starts only after the apply or remove call returns, and it launches its own
            // coroutine.
            getBasket()
        }
    }

    /**
     * Reloads only the order info and keeps the basket, toggle, content and recorded errors from
     * the current state.
     */
    fun getBasket() {
        val errorCallback = ErrorCallback { _ -> }
        viewModelScope.launch(
            errorHandler.coroutineHandler {
                errorCallback.handler(it)
                basketState.value = UiState.Error(it)
                _buttonState.value = ActionButtonStates.Disabled
            }
        ) {
            _buttonState.value = ActionButtonStates.Loading
            // The button is set to Loading before this check. If the state is not Initialization,
            // the coroutine ends and the button stays Loading.
            val res = basketState.value as? BasketState.Initialization ?: return@launch
            val orderInfo = basketRepository.loadOrderInfo(errorCallback)
            _buttonState.value =
                if (orderInfo.payment.binding == null) ActionButtonStates.Disabled
                else ActionButtonStates.Enabled
            basketState.value = BasketState.Initialization(
                basket = res.basket,
                orderInfo = orderInfo,
                isConfirmed = res.isConfirmed,
                header = res.header,
                content = res.content,
                description = res.description,
                failure = res.failure,
                error = res.error
            )
        }
    }

    /**
     * Chooses the submit path. Without delivery, it orders directly. With delivery and a non-empty
     * full address, it also orders directly. With delivery and a null or empty full address, it
     * saves the address first. With delivery and no Initialization state, nothing happens.
     */
    fun checkout(
        comment: String?,
        commentDelivery: String?,
        isDelivery: Boolean,
        recipientName: String?,
        recipientPhone: String?
    ) {
        if (isDelivery) {
            val res = basketState.value as? BasketState.Initialization ?: return
            // This boolean is true when the full address is missing. For example, null or "" gives
            // true, which leads to saveAddressDeliveryUser.
            val address = res.basket.deliveryInfo?.parameters?.address?.fullAddress.isNullOrEmpty()
            if (address.not()) {
                order(
                    comment,
                    commentDelivery,
                    isDelivery,
                    recipientName,
                    recipientPhone
                )
            } else
                saveAddressDeliveryUser(
                    comment,
                    commentDelivery,
                    isDelivery,
                    recipientName,
                    recipientPhone
                )
        } else
            order(
                comment,
                commentDelivery,
                isDelivery,
                recipientName,
                recipientPhone
            )
    }

    /**
     * Watches basket events from the repository. A QUANT event replaces the state with Refreshing,
     * and methods that need Initialization then return early until basketSubject runs again.
     */
    fun refreshPayment() {
        val disposable = basketRepository.observe()
            .Z(io.reactivex.schedulers.Schedulers.io())
            .O(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .W(
                { t ->
                    if (t == BasketEvent.QUANT)
                        basketState.value = BasketState.Refreshing()
                },
                { f ->
                }
            )
        compositeDisposable.c(disposable)
    }

    // Onboarding visibility, paired with the payment binding id, the flagged-item flag and the promo code
    val isShowOnboarding = combine(
        showOnboarding, basketState
    ){ isOb, base ->
        val res = (base as? BasketState.Initialization)
        // A null points value counts as 0. Example: showOnboarding true with 2 points shows
        // onboarding, while 3 points hides it. Until the first combination, the value is
        // Pair(false, Triple(null, false, null)).
        val orderPoints = res?.orderInfo?.points ?: 0
        val vis = isOb && orderPoints < 3 && res != null
        val flagged = hasFlaggedItem(res?.basket)
        // The Triple holds the binding id, whether a flagged item exists, and the basket's promo
        // code. Each of these is null or false when the state is not Initialization.
        Pair(vis, Triple(res?.orderInfo?.payment?.binding?.id, flagged, res?.basket?.promoCode))
    }.stateIn(viewModelScope, SharingStarted.d(), Pair(false, Triple<String?, Boolean, String?>(null, false, null)))

    /**
     * Returns true only when some item has isFlagged set and its product's flagged is true. A null
     * basket, blocks or items list gives false.
     */
    private fun hasFlaggedItem(basket: Basket?): Boolean =
        basket?.blocks?.any { block ->
            block.items?.any { item ->
                item.isFlagged && item.product.flagged == true
            } == true
        } == true
}
