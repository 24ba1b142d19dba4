/*
 * Drives a bottom sheet that shows a payment page in a web view. setPayment stores the binding and
 * payment type, then either puts the binding's success URL into state or marks the state as an
 * error. onEvent turns UI events into a one-shot DismissEvent on the events flow. For
 * NavigateEvent, it first opens BindingResponseBankBottomSheet with the stored values, so
 * setPayment must run before it.
 */
package payments.presentation.paymentwebviewbottomsheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import navigation.FragmentNavigation
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import payments.presentation.bindingresponsebank.BindingResponseBankBottomSheet
import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

class PaymentWebViewModel  @Inject constructor(
    private val fragmentNavigation : FragmentNavigation
) : ViewModel() {

    /**
     * Kept only so NavigateEvent can pass it to the next sheet; it stays null until setPayment
     * runs.
     */
    private var paymentBindingAdd: PaymentBindingAdd? = null
    private var paymentType: PaymentType? = null

    private val mutableState = MutableStateFlow(PaymentWebViewState())
    val state = mutableState.asStateFlow()

    /**
     * A replay of 1 means a DismissEvent emitted before the screen starts collecting is still
     * delivered to the first collector.
     */
    private val mutableEvents = MutableSharedFlow<PaymentWebViewEvent>(1)
    val events = mutableEvents.asSharedFlow()

    fun setPayment(
        paymentBindingAdd: PaymentBindingAdd?,
        paymentType: PaymentType?
    ) {
        // Loading is raised before the URL check, so both branches below must clear or replace it.
        mutableState.update { it.copy(isLoading = true) }
        this.paymentBindingAdd = paymentBindingAdd
        this.paymentType = paymentType

        val url = paymentBindingAdd?.successUrl

        if (url != null) {
            // Positional arguments follow the declared parameter order of
            // PaymentWebViewState: url first, then two flags set to false.
            mutableState.update { it.copy(url, false, false) }
        } else {
            // A missing binding or success URL leaves nothing to load, so the sheet shows an error
            // instead of a spinner.
            mutableState.update { it.copy(isLoading = false, isError = true) }
        }
    }

    fun onEvent(event: PaymentWebViewEvent) {

        when (event) {
            PaymentWebViewEvent.DismissEvent -> {
                viewModelScope.launch {
                    mutableEvents.emit(PaymentWebViewEvent.DismissEvent)
                }
            }
            is PaymentWebViewEvent.NavigateEvent -> {
                // The result sheet is shown before this sheet dismisses itself, so the next step
                // opens as the web view closes.
                fragmentNavigation.show(
                    BindingResponseBankBottomSheet.newInstance(
                        paymentBinding = paymentBindingAdd,
                        paymentType = paymentType
                    )
                )

                viewModelScope.launch {
                    mutableEvents.emit(PaymentWebViewEvent.DismissEvent)
                }
            }
        }
    }

}
