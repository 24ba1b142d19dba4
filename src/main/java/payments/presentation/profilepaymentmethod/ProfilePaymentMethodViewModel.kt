/*
 * Holds the profile screen's list of payment bindings and runs the add, delete and reload
 * operations on it. Loading starts as soon as the view model is built. Each operation writes
 * loading, error and data fields to one state flow. onEvent takes UI actions and either changes
 * that state, opens a bottom sheet through fragmentNavigation, or passes the event on through the
 * events flow. Every use case call runs in viewModelScope under an exception handler that clears
 * isLoading, sets isError and hands the failure to that call's ErrorCallback.
 */
package payments.presentation.profilepaymentmethod

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.ErrorHandler
import navigation.FragmentNavigation
import app.callback.ErrorCallback
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payments.domain.usecases.paymentmethod.AddNewPaymentBindingUseCase
import payments.domain.usecases.paymentmethod.DeletePaymentBindingUseCase
import payments.domain.usecases.paymentmethod.GetUserPaymentBindingListUseCase
import payments.presentation.common.components.BindingEditMode
import ru.renrevo.app.ui.payment.bindingbankhandler.BindingBankHandlerBottomSheet
import ru.renrevo.app.ui.payment.profile.delete.PaymentBindDeleteBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpBottomSheet
import ru.renrevo.app.ui.payment.sbp.SbpModalType
import ru.renrevo.app.ui.payment.webpage.PaymentWebViewBottomSheet
import ru.renrevo.core.common.OpenDeepLink
import ru.renrevo.core.model.deeplink.SberPayPlaceDeeplink
import ru.renrevo.core.model.payment.PaymentType
import si.DeepLinkHolder

class ProfilePaymentMethodViewModel @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val getUserPaymentBindingListUseCase: GetUserPaymentBindingListUseCase,
    private val deletePaymentBindingUseCase: DeletePaymentBindingUseCase,
    private val addNewPaymentBindingUseCase: AddNewPaymentBindingUseCase,
    private val fragmentNavigation: FragmentNavigation,
    private val deepLink: DeepLinkHolder
) : ViewModel() {

    private val mutableState = MutableStateFlow(ProfilePaymentMethodState())
    /**
     * A read-only view of mutableState for the UI to collect; only this class's methods change it.
     */
    val state: StateFlow<ProfilePaymentMethodState> = mutableState.asStateFlow()

    /**
     * No event is replayed, so a collector that subscribes later, such as after a view is
     * recreated, does not receive an already emitted event again.
     */
    private val mutableEvents = MutableSharedFlow<ProfilePaymentMethodEvent>()
    val events: SharedFlow<ProfilePaymentMethodEvent> = mutableEvents.asSharedFlow()

    init {
        // Starts the first fetch during construction, so isLoading is already true before any
        // event arrives.
        loadProfilePaymentBindingList()
    }

    /**
     * Asks the use case for a binding action and, if the result reports success, opens the sheet
     * that matches paymentType. The returned result itself is passed to that sheet as
     * paymentBinding.
     */
    private fun addNewPaymentType(paymentType: PaymentType, deepLink: String) {
        val onError = ErrorCallback {}

        // The same onError instance goes to the use case and is called from this handler, so
        // exceptions thrown out of the coroutine also reach it after the state is marked as
        // failed.
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            mutableState.update { it.copy(isLoading = false, isError = true) }
            onError.handler(failure)
        }) {
            val actionHrefUrl = addNewPaymentBindingUseCase.addNewPaymentBinding(
                errorCallback = onError,
                paymentType = paymentType, deepLink = deepLink
            )
            if (actionHrefUrl.success) {
                // Payment types other than CARD, SBER_PAY and SBP_BIND open no sheet and leave the
                // state as it is.
                when (paymentType) {
                    PaymentType.CARD -> fragmentNavigation.navigate(PaymentWebViewBottomSheet.newInstance(paymentBinding = actionHrefUrl, type = paymentType))
                    PaymentType.SBER_PAY -> fragmentNavigation.navigate(
                        BindingBankHandlerBottomSheet.newInstance(
                            paymentBinding = actionHrefUrl,
                            type = PaymentType.SBER_PAY
                        )
                    )
                    PaymentType.SBP_BIND -> fragmentNavigation.navigate(
                        SbpBottomSheet.newInstance(
                            typeModal = SbpModalType.BIND,
                            paymentBinding = actionHrefUrl,
                            paymentType = paymentType
                        )
                    )
                    else -> {}
                }
            } else {
                // A result whose success is false is treated like a thrown failure: loading ends
                // and isError is set.
                mutableState.update { it.copy(isLoading = false, isError = true) }
            }
        }

    }

    /**
     * Shows loading, deletes the binding by id and takes bindings and allowedToAdd from the list
     * the use case returns, so no separate reload is needed. Edit mode always returns to ReadOnly
     * afterwards, and isError keeps its previous value.
     */
    private fun deletePaymentBinding(bindingId: String) {
        mutableState.update {
            it.copy(isLoading = true)
        }
        val onError = ErrorCallback {}

        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            mutableState.update { it.copy(isLoading = false, isError = true) }
            onError.handler(failure)
        }) {
            val moBindingList = deletePaymentBindingUseCase(
                callback = onError,
                bindingId = bindingId
            )
            // Проверяем, пуст ли список привязок
            if (moBindingList.bindings.isNullOrEmpty()) {
                mutableState.update {
                    it.copy(
                        bindings = moBindingList.bindings,
                        allowedToAdd = moBindingList.allowedToAdd,
                        isLoading = false,
                        editMode = BindingEditMode.ReadOnly
                    )
                }
            } else {
                // Если не пуст, обновляем текущий список
                mutableState.update {
                    it.copy(
                        bindings = moBindingList.bindings,
                        allowedToAdd = moBindingList.allowedToAdd,
                        isLoading = false,
                        editMode = BindingEditMode.ReadOnly
                    )
                }
            }
        }
    }

    /**
     * Fetches the current bindings. On success isError is cleared, so a Reload after any failed
     * operation resets the error flag.
     */
    private fun loadProfilePaymentBindingList() {
        mutableState.update {
            it.copy(isLoading = true)
        }
        val onError = ErrorCallback {}

        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            mutableState.update { it.copy(isLoading = false, isError = true) }
            onError.handler(failure)
        }) {
            val moBindingList = getUserPaymentBindingListUseCase.execute(onError)
            mutableState.update {
                it.copy(
                    bindings = moBindingList.bindings,
                    allowedToAdd = moBindingList.allowedToAdd,
                    isLoading = false,
                    isError = false
                )
            }
        }
    }

    fun onEvent(event: ProfilePaymentMethodEvent) {
        when (event) {
            is ProfilePaymentMethodEvent.DeleteBindingDialog -> {
                // This branch only opens the confirmation sheet with the id, name and isInUse
                // flag. The removal itself runs only when a DeleteBinding event arrives.
                fragmentNavigation.navigate(
                    PaymentBindDeleteBottomSheet.newInstance(
                        bindingId = event.bindingId,
                        title = event.name,
                        isInUse = event.isInUse
                    )
                )
            }

            ProfilePaymentMethodEvent.DisableEdit -> {
                mutableState.update { it.copy(editMode = BindingEditMode.ReadOnly) }
            }

            ProfilePaymentMethodEvent.EnableEdit -> {
                mutableState.update { it.copy(editMode = BindingEditMode.Editable) }
            }

            ProfilePaymentMethodEvent.Reload -> {
                loadProfilePaymentBindingList()
            }

            is ProfilePaymentMethodEvent.AddNewPaymentType -> {
                // Every add request passes the same fixed deep link string to the use case,
                // whatever the payment type.
                addNewPaymentType(
                    paymentType = event.paymentType,
                    deepLink = "https://shop.example/app/checkBinding/profile/-1"
                )
            }

            is ProfilePaymentMethodEvent.DeleteBinding -> {
                deletePaymentBinding(bindingId = event.bindingId)
            }

            ProfilePaymentMethodEvent.ObserveDeepLink -> {
                // Each ObserveDeepLink event starts another collector, and each one runs until
                // viewModelScope is cancelled when the view model is cleared.
                viewModelScope.launch {
                    deepLink.observe().collect {
                        // Acts only on a value whose first element is set and is not READ, and
                        // whose place is PROFILE. For example, a triple already marked READ, or
                        // one for another place, is ignored.
                        if (it?.first != null && it.first != OpenDeepLink.READ && it.second == SberPayPlaceDeeplink.PROFILE) {
                            // Marking the value READ before navigating means that if the holder
                            // emits it again, the check above fails and the SberPay sheet does not
                            // open twice.
                            deepLink.observe().value =
                                Triple(OpenDeepLink.READ, SberPayPlaceDeeplink.PROFILE, null)
                            fragmentNavigation.navigate(
                                BindingBankHandlerBottomSheet.newInstance(
                                    paymentBinding = null,
                                    type = PaymentType.SBER_PAY
                                )
                            )
                        }
                    }
                }
            }

            // These two events need no state change and are handed to the UI. emit on this
            // unbuffered shared flow suspends until current collectors take the event; if nothing
            // is collecting, the event is dropped.
            ProfilePaymentMethodEvent.NavigateToDeepLink,
            ProfilePaymentMethodEvent.BackPressed -> {
                viewModelScope.launch {
                    mutableEvents.emit(event)
                }
            }
        }
    }
}
