/*
 * Drives the profile payment-methods screen. onAction routes each user action to one of three
 * outcomes: a direct state edit, a one-shot effect, or a coroutine that loads bindings through the
 * repositories. Screen data lives in one StateFlow that every loader replaces wholesale with the
 * output of createScreenState. Navigation and modal requests go out on a SharedFlow of effects.
 * Reloads after delete or refresh read screen mode and SPay readiness back from the current state,
 * so they reuse whatever InitParams last stored.
 */
package ru.renrevo.app.ui.payment.profile

import app.callback.ErrorCallback

import androidx.lifecycle.viewModelScope
import app.api.PaymentApi
import app.api.UserApi

import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.payment.components.BindingsItemMode
import ru.renrevo.app.ui.payment.profile.components.createScreenState
import ru.renrevo.core.model.payment.PaymentType

internal class ProfilePaymentMethodViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val paymentRepository: PaymentApi,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {
    /**
     * Single source of screen state. Writers go through update, so each change is applied to the
     * latest value.
     */
    private val mutableState = MutableStateFlow(ProfilePaymentState())
    val state = mutableState.asStateFlow()

    /**
     * With no replay, a new collector, such as a screen that has been recreated, does not get
     * an effect that was emitted before it subscribed.
     */
    private val mutableEvents = MutableSharedFlow<ProfilePaymentEffect>()
    val events = mutableEvents.asSharedFlow()

    private fun addNewPaymentType(paymentType: PaymentType?) {
        // The lambda is empty, so anything routed to this callback causes no further reaction
        // here. The screen status is set separately by the exception handler.
        val errorCallback = ErrorCallback {
        }
        // Any exception escaping the coroutine lands here. The handler marks the screen ERROR and
        // then forwards the throwable to errorCallback.
        viewModelScope.launch(errorHandler.exceptionHandler({
            mutableState.update {
                it.copy(
                    status = ProfilePaymentScreenStatus.ERROR
                )
            }
            errorCallback.handler(it)
        })) {
            // A null type arrives when AddNewProfilePaymentType carries a null param. It is
            // treated as a failure and the API is never called.
            if (paymentType == null) {
                mutableState.update {
                    it.copy(
                        status = ProfilePaymentScreenStatus.ERROR
                    )
                }
                return@launch
            }
            // The response doubles as the binding payload handed to the opened flow.
            val response = paymentRepository.addBinding(errorCallback, paymentType)
            // A failed response only sets ERROR. On success, SBP_BIND, CARD and SBER_PAY each emit
            // an effect that opens their binding flow, and every other type is ignored.
            if (response.success) {
                when (paymentType) {
                    PaymentType.SBP_BIND -> {
                        // Emitting in a child launch lets the outer coroutine finish without
                        // waiting. emit on this unbuffered flow suspends until every current
                        // collector has taken the value.
                        viewModelScope.launch {
                            mutableEvents.emit(
                                ProfilePaymentEffect.OpenSbp(paymentBinding = response, paymentType = paymentType)
                            )
                        }
                    }

                    PaymentType.CARD -> {
                        viewModelScope.launch {
                            mutableEvents.emit(
                                ProfilePaymentEffect.OpenWebCard(paymentBinding = response, paymentType = paymentType)
                            )
                        }
                    }

                    // SberPay gets only the invoice and order ids from the response, not the whole
                    // binding.
                    PaymentType.SBER_PAY -> {
                        viewModelScope.launch {
                            mutableEvents.emit(
                                ProfilePaymentEffect.OpenSPay(
                                    bankInvoiceId = response.spayInvoiceId,
                                    bindOrderId = response.bindOrderId
                                )
                            )
                        }
                    }

                    else -> { }
                }
            } else {
                mutableState.update {
                    it.copy(
                        status = ProfilePaymentScreenStatus.ERROR
                    )
                }
            }
        }
    }

    /**
     * Runs after the user confirms in the delete modal. The list returned for the binding id
     * becomes the new screen content.
     */
    private fun deletePaymentBind(bindingId: String) {
        val errorCallback = ErrorCallback {
        }
        // isRefreshing is cleared on failure so that a swipe-refresh indicator does not stay on.
        viewModelScope.launch(errorHandler.exceptionHandler({
            mutableState.update {
                it.copy(
                    status = ProfilePaymentScreenStatus.ERROR,
                    isRefreshing = false
                )
            }
            errorCallback.handler(it)
        })) {
            mutableState.update {
                it.copy(
                    status = ProfilePaymentScreenStatus.LOADING
                )
            }
            // LOADING is set just before this call, and the whole state is replaced after it.
            val types = paymentRepository.loadPaymentTypes(errorCallback, bindingId)
            // Keeps the current screen mode and SPay readiness. Any other field, including
            // isRefreshing, takes the value createScreenState produces, because the result
            // replaces the state outright.
            val paymentState = createScreenState(
                screenMode = state.value.screenMode, paymentList = types, isReadyForSPaySdk = state.value.isReadyForSPaySdk
            )
            mutableState.update { paymentState }
        }
    }

    /**
     * Initial load for the screen. isReadyForSPaySdk from InitParams is stored here and reused by
     * later reloads.
     */
    private fun initProfilePayment(isReadyForSPaySdk: Boolean) {
        val errorCallback = ErrorCallback {
        }
        viewModelScope.launch(errorHandler.exceptionHandler({
            mutableState.update {
                it.copy(
                    status = ProfilePaymentScreenStatus.ERROR
                )
            }
            errorCallback.handler(it)
        })) {
            mutableState.update {
                it.copy(
                    status = ProfilePaymentScreenStatus.LOADING
                )
            }
            // The first load always lands in READ mode, whatever mode the state was in before.
            val types = profileRepository.getPaymentTypes(errorCallback)
            val paymentState = createScreenState(
                screenMode = ProfilePaymentMode.READ, paymentList = types, isReadyForSPaySdk = isReadyForSPaySdk
            )
            mutableState.update { paymentState }
        }
    }

    /**
     * onAction passes isSwipeRefresh = true, so isRefreshing is set to true on that path.
     */
    private fun refreshProfilePaymentBindingList(isSwipeRefresh: Boolean = false) {
        val errorCallback = ErrorCallback {
        }
        viewModelScope.launch(errorHandler.exceptionHandler({
            mutableState.update {
                it.copy(
                    status = ProfilePaymentScreenStatus.ERROR,
                    isRefreshing = false
                )
            }
            errorCallback.handler(it)
        })) {
            mutableState.update {
                it.copy(
                    status = ProfilePaymentScreenStatus.LOADING,
                    isRefreshing = isSwipeRefresh
                )
            }
            // Fixed 3000 ms wait before fetching. Every refresh therefore lasts at least three
            // seconds, with LOADING and isRefreshing held during it. Example: a fetch that itself
            // takes 500 ms completes about 3.5 s after the swipe.
            delay(3000)
            val types = profileRepository.getPaymentTypes(errorCallback)
            val paymentState = createScreenState(
                screenMode = state.value.screenMode, paymentList = types, isReadyForSPaySdk = state.value.isReadyForSPaySdk
            )
            // Replaced wholesale, so clearing isRefreshing on success depends on the state
            // createScreenState builds.
            mutableState.update { paymentState }
        }
    }

    /**
     * Single entry point for UI actions. Most branches return at once and do their work in
     * viewModelScope coroutines.
     */
    fun onAction(action: ProfilePaymentAction) {
        when (action) {
            is ProfilePaymentAction.InitParams -> initProfilePayment(action.isReadyForSPaySdk)
            is ProfilePaymentAction.AddNewProfilePaymentType -> addNewPaymentType(action.param?.paymentType)
            ProfilePaymentAction.OnClickBack -> {
                // Emitted in a coroutine because emit suspends. onAction itself stays
                // non-suspending.
                viewModelScope.launch {
                    mutableEvents.emit(ProfilePaymentEffect.Dismiss)
                }
            }

            // Switches the screen mode and every binding's item mode in one update, so the header
            // and list items change together.
            ProfilePaymentAction.OnClickEditing -> {
                mutableState.update {
                    it.copy(
                        screenMode = ProfilePaymentMode.EDIT,
                        bindings = state.value.bindings.map { binding ->
                            binding.copy(mode = BindingsItemMode.DeleteMode)
                        }
                    )
                }
            }

            // Save only restores READ and DefaultMode locally. No repository call is made here.
            ProfilePaymentAction.OnClickSave -> {
                mutableState.update {
                    it.copy(
                        screenMode = ProfilePaymentMode.READ,
                        bindings = state.value.bindings.map { binding ->
                            binding.copy(mode = BindingsItemMode.DefaultMode)
                        }
                    )
                }
            }

            is ProfilePaymentAction.OnClickDelete -> {
                // A null param is ignored. This step only opens a confirmation; the binding
                // is deleted on OnDeleteBindingRequestModal.
                action.param?.let { bindings ->
                    viewModelScope.launch {
                        // isInUse is passed through so the modal can word the confirmation for a
                        // binding that is currently in use.
                        mutableEvents.emit(
                            ProfilePaymentEffect.OpenDeleteBindingPayment(
                                bindingId = bindings.bindingId,
                                title = bindings.label,
                                isInUse = bindings.isInUse
                            )
                        )
                    }
                }
            }
            // Swipe refresh is the only caller, so the pull indicator shows during the reload.
            ProfilePaymentAction.OnRefreshList -> refreshProfilePaymentBindingList(isSwipeRefresh = true)
            is ProfilePaymentAction.OnDeleteBindingRequestModal -> deletePaymentBind(bindingId = action.bindingId)
        }
    }
}
