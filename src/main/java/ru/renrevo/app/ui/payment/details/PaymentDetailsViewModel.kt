/*
 * Drives the payment details screen for one order. onAction and onPaymentMethodAction take UI
 * actions and route them to private methods that call the payment and profile repositories inside
 * viewModelScope. Results land in three state flows (order details, pay button, payment chooser
 * block) and in two channels that carry one-shot effects. Loading an order first fills the details
 * state, then launches a separate chooser reload; when that reload ends, it recomputes the button
 * state from the selected binding. Most network methods build their own failure lambda, which
 * marks the details or the chooser as errored, or resets the button.
 */
package ru.renrevo.app.ui.payment.details

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.PaymentApi
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.payment.block.PaymentBlockEffect
import ru.renrevo.app.ui.payment.block.PaymentChooserAction
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockParam
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockPlace
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockState
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockStatus
import ru.renrevo.app.ui.payment.block.buildState
import ru.renrevo.app.ui.payment.block.resetSelection
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.order.Certificates
import ru.renrevo.core.model.payment.PaymentType

/**
 * Holds all screen state for the payment details page. Callers only read the exposed flows and
 * send actions; every mutation goes through the private methods below.
 */
class PaymentDetailsViewModel @Inject constructor(
    private val helperRepository: AppCache,
    private val paymentRepository: PaymentApi,
    private val profileRepository: UserApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    /**
     * Order-level state: load status, orderId, loaded payment details, the paymentByKgl flag and
     * the user. Later actions read orderId and paymentDetails back from here, so they only work
     * after a successful initial load.
     */
    private val mutableState = MutableStateFlow(PaymentDetailsStates())
    val state = mutableState.asStateFlow()

    /**
     * Pay button state. It switches between Loading, Disabled and the default built by
     * ButtonsPaymentDetailState().
     */
    private val mutableButtonState = MutableStateFlow(ButtonsPaymentDetailState())
    val buttonState = mutableButtonState.asStateFlow()

    /**
     * Chooser block state. Its param holds the current binding and orderId, which
     * bindPaymentMethod, updateButtonState and the list refresh read back.
     */
    private val mutableChooserState = MutableStateFlow(PaymentChooserBlockState())
    val chooserState = mutableChooserState.asStateFlow()

    /**
     * One-shot screen effects. A default Channel() has no buffer, so send suspends until the UI
     * collects, and receiveAsFlow hands each effect to a single collector.
     */
    private val eventChannel = Channel<PaymentDetailsEffect>()
    val events = eventChannel.receiveAsFlow()


    /**
     * One-shot effects for the payment chooser block; this channel is also unbuffered, like
     * eventChannel.
     */
    private val blockChannel = Channel<PaymentBlockEffect>()
    val blockActions = blockChannel.receiveAsFlow()

    /**
     * Performs the first load for an order. It fetches the details and then the profile, one after
     * the other, stores both, and then starts the chooser reload as a separate coroutine.
     */
    private fun initialState(orderId: String?) {
        val onError = ErrorCallback { }
        // On failure, the whole details state becomes Error carrying the failure, so the screen
        // shows the error instead of stale data.
        val handler = errorHandler.exceptionHandler { failure ->
            mutableState.update { current ->
                current.copy(
                    status = PaymentLoadStatus.Error(failure),
                )
            }
            onError.handler(failure)
        }

        viewModelScope.launch(handler) {
            showButtonLoading()
            mutableState.update { it.copy(status = PaymentLoadStatus.Loading) }

            // A null or blank orderId skips all network calls and reports Error(null), with no
            // failure object.
            if (orderId.isNullOrBlank()) {
                mutableState.update { current ->
                    current.copy(status = PaymentLoadStatus.Error(null))
                }
                return@launch
            }

            // A null response throws here, so the failure lambda sets Error and nothing below
            // runs.
            val paymentData = paymentRepository.loadPaymentDetails(orderId, onError)!!
            val user = profileRepository.loadCurrentProfile()
            mutableState.update { current ->
                current.copy(
                    status = PaymentLoadStatus.Success,
                    orderId = orderId,
                    paymentDetails = paymentData,
                    paymentByKgl = paymentData.applyKgls ?: false,
                    user = user.user
                )
            }
            // The chooser param copies binding, master, alco, delivery and service-down flags from
            // the fresh details, so the chooser always matches the loaded order.
            updatePaymentChooserBlock(
                param = PaymentChooserBlockParam(
                    currentPaymentBinding = paymentData.payment,
                    masterId = paymentData.masterId,
                    orderId = orderId,
                    hasAlco = paymentData.hasAlco,
                    isDelivery = paymentData.isDelivery,
                    isAllPayServDown = paymentData.isAllPayServDown
                )
            )
        }
    }

    /**
     * Only changes the button status and keeps any existing button text.
     */
    private fun showButtonLoading() {
        mutableButtonState.update { current ->
            current.copy(
                paymentButtonState = ActionButtonStates.Loading
            )
        }
    }

    /**
     * Flips paymentByKgl optimistically and then starts the payment with the new value. The local
     * newByKgl makes sure the request uses exactly the flag that was just written. On failure the
     * status becomes Error, but the flag is not reverted.
     */
    private fun payByKgl() {
        val onError = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { failure ->
            mutableState.update { current ->
                current.copy(
                    status = PaymentLoadStatus.Error(failure),
                )
            }
            onError.handler(failure)
        }
        viewModelScope.launch(handler) {
            val newByKgl = !state.value.paymentByKgl
            mutableState.update { current ->
                current.copy(
                    paymentByKgl = newByKgl
                )
            }
            paymentRepository.startPayment(onError, orderId = state.value.orderId, applyKgls = newByKgl)
        }
    }

    // Orders with all payment services down go through a separate start flow
    private fun pay() {
        // If paymentDetails is still null, this counts as false, so the regular startPayment path
        // is taken.
        val isDontWorkPayService = state.value.paymentDetails?.isAllPayServDown ?: false
        if (isDontWorkPayService) startPaymentWithoutPayService() else startPayment()
    }

    /**
     * Starts an online payment and asks the UI to poll for its result. On success the button stays
     * in Loading; only the failure path calls hideButtonLoading.
     */
    private fun startPayment() {
        val onError = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { failure ->
            hideButtonLoading()
            onError.handler(failure)
        }
        viewModelScope.launch(handler) {
            showButtonLoading()
            val paymentUrl = paymentRepository.startOnlinePayment(state.value.orderId, onError)
            // The UI gets the polling interval from the response's payStartShort.checkInterval,
            // together with the orderId.
            eventChannel.send(
                PaymentDetailsEffect.CheckPaymentWorkPayService(
                    interval = paymentUrl.payStartShort.checkInterval,
                    orderId = state.value.orderId
                )
            )
        }
    }

    /**
     * Same shape as startPayment, but for orders whose payment services are all down. The UI
     * receives the raw response plus the delivery flag, which falls back to false without details.
     */
    private fun startPaymentWithoutPayService() {
        val onError = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { failure ->
            hideButtonLoading()
            onError.handler(failure)
        }

        viewModelScope.launch(handler) {
            showButtonLoading()
            val response = paymentRepository.startPaymentDontWork(state.value.orderId, onError)!!
            eventChannel.send(PaymentDetailsEffect.StartDontWorkPayService(response, state.value.paymentDetails?.isDelivery ?: false ))
        }
    }

    /**
     * Reloads details for the stored orderId, keeping user and orderId as they are, and then
     * rebuilds the chooser. Gift card changes and successful binding changes both end here.
     */
    private fun refreshState() {
        val onError = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { failure ->
            mutableState.update { current ->
                current.copy(
                    status = PaymentLoadStatus.Error(failure),
                )
            }
            onError.handler(failure)
        }
        viewModelScope.launch(handler) {
            showButtonLoading()
            val newDetails = paymentRepository.loadPaymentDetails(state.value.orderId, onError)!!
            mutableState.update { current ->
                current.copy(
                    status = PaymentLoadStatus.Success,
                    paymentDetails = newDetails,
                    paymentByKgl = newDetails.applyKgls ?: false,
                )
            }
            updatePaymentChooserBlock(
                param = PaymentChooserBlockParam(
                    currentPaymentBinding = newDetails.payment,
                    masterId = newDetails.masterId,
                    orderId = state.value.orderId,
                    hasAlco = newDetails.hasAlco,
                    isDelivery = newDetails.isDelivery,
                    isAllPayServDown = newDetails.isAllPayServDown
                )
            )
        }
    }

    /**
     * Applies the card when giftCard.selected is true and removes it otherwise, for example
     * selected == null leads to removal. A null card or a null orderId does nothing.
     */
    private fun selectGiftCard(giftCard: Certificates?, orderId: String?) {
        if (giftCard == null) return

        val onError = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { failure ->
            mutableState.update { current ->
                current.copy(
                    status = PaymentLoadStatus.Error(failure),
                )
            }
            onError.handler(failure)
        }
        viewModelScope.launch(handler) {
            orderId?.let { id ->
                val cardNumber = (giftCard.number ?: "")
                if (giftCard.selected == true) paymentRepository.applyGiftCard(
                    onError,
                    orderId = id,
                    giftCardNum = cardNumber
                ) else paymentRepository.removeGiftCard(onError, orderId = id, giftCardNum = cardNumber)
                // Launches its own coroutine, so the reload starts only after the apply or remove
                // call has returned.
                refreshState()
            }
        }
    }

    /**
     * Rebuilds the chooser block from the allowed payment types. With isExternalRefresh, it shows
     * LOADING and waits 3000 ms before the request. The whole chooser state is replaced by
     * buildState, and the button state is then derived from the new param.
     */
    private fun updatePaymentChooserBlock(param: PaymentChooserBlockParam, isExternalRefresh: Boolean = false) {
        val onError = ErrorCallback { }
        // On failure, both the chooser and the button leave their loading states: the chooser
        // shows ERROR and the button becomes Disabled.
        val handler = errorHandler.exceptionHandler { failure ->
            mutableChooserState.update { it.copy(status = PaymentChooserBlockStatus.ERROR) }
            hideButtonLoading()
            onError.handler(failure)
        }
        viewModelScope.launch(handler) {
            if (isExternalRefresh) {
                mutableChooserState.update { it.copy(status = PaymentChooserBlockStatus.LOADING) }
                delay(3000)
            }
            // Reads the delivery flag from the param argument.
            val getDeliveryPaymentType = param.isDelivery
            val paymentList = paymentRepository.loadAllowedPaymentTypes(
                onError,
                getDeliveryPaymentType,
                true
            )!!
            val newState = buildState(
                place = PaymentChooserBlockPlace.PAYMENT_DETAILS,
                chooserBlockParam = param,
                payServicesText = helperRepository.observeStrings().value?.orderTexts?.payServicesDontWork,
                paymentList = paymentList
            )
            mutableChooserState.update { newState }
            // This must run after the state update above, because it reads the binding id from the
            // new chooserState.
            updateButtonState()

        }
    }

    /**
     * Only a successful SBP_BIND response produces an effect, OpenSbp with the response; every
     * other type, or a failed response, changes nothing. The send runs in a nested launch that has
     * no failure handler.
     */
    private fun addNewPaymentType(paymentType: PaymentType?) {
        val onError = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { failure ->
            onError.handler(failure)
        }

        viewModelScope.launch(handler) {
            if (paymentType == null) return@launch
            val response = paymentRepository.addBinding(onError, paymentType)
            if (response.success ) {
                when(paymentType) {
                    PaymentType.SBP_BIND -> {
                        viewModelScope.launch {
                            blockChannel.send(PaymentBlockEffect.OpenSbp(response, PaymentType.SBP_BIND))
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * Selecting the binding that is already current returns at once. That includes a null id when
     * no binding is current, since null == null.
     */
    private fun bindPaymentMethod(bindingId: String?) {
        val currentBindingId = chooserState.value.param?.currentPaymentBinding?.bindingId
        if (bindingId == currentBindingId) return

        val onError = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { failure ->
            mutableChooserState.update { it.copy(status = PaymentChooserBlockStatus.ERROR) }
            hideButtonLoading()
            onError.handler(failure)
        }

        viewModelScope.launch(handler) {
            showButtonLoading()
            if (bindingId == null) {
                mutableChooserState.update { it.copy(status = PaymentChooserBlockStatus.ERROR) }
                hideButtonLoading()
                return@launch
            }
            // The snapshot is kept so that a rejected binding can be restored after resetSelection
            // clears the selection optimistically.
            val previousChooserState = chooserState.value
            mutableChooserState.update { currentState -> resetSelection(currentState) }

            val orderId = chooserState.value.param?.orderId
            val success = paymentRepository.checkPayment(onError, bindingId, orderId.orEmpty())
            // Success reloads the details and chooser from the server. Otherwise the old chooser
            // comes back, and the button is recomputed to leave Loading.
            if (success) refreshState() else {
                mutableChooserState.update { previousChooserState }
                updateButtonState()
            }
        }
    }

    /**
     * A blank or missing binding id disables the button and shows a prompt text. Any other id
     * restores the default button state, which also drops that text.
     */
    private fun updateButtonState() {
        val currentIdValue = chooserState.value.param?.currentPaymentBinding?.bindingId

        if (currentIdValue.isNullOrBlank()) {
            mutableButtonState.update {
                it.copy(
                    paymentButtonState = ActionButtonStates.Disabled,
                    buttonText = "Добавьте способ оплаты"
                )
            }
        } else {
            mutableButtonState.update {
                ButtonsPaymentDetailState()
            }
        }
    }

    /**
     * Replaces the whole button state instead of copying it, so any custom buttonText is lost and
     * only Disabled remains.
     */
    private fun hideButtonLoading() {
        mutableButtonState.update {
            ButtonsPaymentDetailState(
                paymentButtonState = ActionButtonStates.Disabled
            )
        }
    }


    /**
     * Entry point for screen actions. Each branch either starts a private flow or emits an effect.
     */
    fun onAction(action: PaymentDetailsAction) {
        when (action) {
            is PaymentDetailsAction.InitialState -> initialState(action.orderId)
            PaymentDetailsAction.OnRefresh -> refreshState()

            PaymentDetailsAction.OnClickAddGiftCard -> viewModelScope.launch {
                eventChannel.send(PaymentDetailsEffect.OpenAddGiftCardModal)
            }

            is PaymentDetailsAction.OnClickSelectGiftCard -> selectGiftCard(
                giftCard = action.giftCard,
                orderId = state.value.orderId

            )

            PaymentDetailsAction.OnClickWriteKgl -> payByKgl()
            PaymentDetailsAction.OnClickPayButton -> {
                // When the email is blank, a non-null user gets the email dialog. When the user is
                // null, the email also counts as blank and the let is skipped, so nothing happens.
                if (state.value.user?.email.isNullOrBlank()) {
                    state.value.user?.let { user ->
                        viewModelScope.launch { eventChannel.send(PaymentDetailsEffect.OpenEmailDialog(user)) }
                    }

                } else {
                    pay()
                }
            }
            // Calls pay() directly, without the email check done for OnClickPayButton.
            PaymentDetailsAction.PaymentStart -> pay()
            PaymentDetailsAction.OnUpdatePaymentList -> {
                // A null chooser param means the chooser has not been built yet, so there is
                // nothing to refresh.
                chooserState.value.param?.let {
                    updatePaymentChooserBlock(it, true)
                }
            }
        }
    }

    /**
     * Entry point for chooser block actions; any action not listed falls into else and is ignored.
     */
    fun onPaymentMethodAction(action: PaymentChooserAction) {
        when (action) {
            PaymentChooserAction.OnClickAddNewPaymentType -> {
                viewModelScope.launch {
                    // The delivery flag of the current param is passed as isDelivery.
                    val getDeliveryPaymentType = chooserState.value.param?.isDelivery ?: false
                    blockChannel.send(
                        PaymentBlockEffect.OpenPaymentMethodModal(
                            isDelivery = getDeliveryPaymentType,
                            isOrder = true,
                            orderId = chooserState.value.param?.orderId
                        )
                    )
                }
            }

            is PaymentChooserAction.OnClickAllowedToAdd -> {
                addNewPaymentType(paymentType = action.paymentType)
            }

            is PaymentChooserAction.OnClickSelectBind -> {
                // A null param gives a null id, which bindPaymentMethod either skips or turns into
                // the chooser ERROR state.
                bindPaymentMethod(action.param?.bindingId)
            }

            else -> {}
        }
    }
}
