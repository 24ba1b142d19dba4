/*
 * Keeps a payment web page's state and turns its actions into state changes or one-time effects.
 * InitialState stores the binding's success URL and parameters, which OnRedirect later reads back,
 * so it must run first for the redirect effect to carry a binding. OnRedirect and OnClickClose
 * send effects through a channel that the screen collects as eventFlow.
 */
package ru.renrevo.app.ui.payment.webpage

import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.payment.PaymentType

class PaymentWebViewModel @Inject constructor() : DisposableViewModel() {

    private val mutableState = MutableStateFlow(PaymentWebViewState())
    val state: StateFlow<PaymentWebViewState> = mutableState.asStateFlow()

    /**
     * A rendezvous channel: each send suspends in viewModelScope until a collector takes the
     * effect, and each effect goes to one collector only.
     */
    private val eventChannel = Channel<PaymentWebViewEffect>()
    val eventFlow: Flow<PaymentWebViewEffect> = eventChannel.receiveAsFlow()

    fun onAction(action: PaymentWebViewAction) {
        when (action) {
            is PaymentWebViewAction.InitialState -> {
                // A null binding or a null successUrl falls to the ERROR branch; a null
                // paymentType is stored as CARD.
                action.paymentBindingAdding?.successUrl?.let {
                    mutableState.getAndUpdate { state ->
                        state.copy(
                            status = PaymentWebViewScreenStatus.SUCCESS,
                            url = it,
                            param = PaymentWebViewRequest(
                                paymentBinding = action.paymentBindingAdding,
                                paymentType = action.paymentType ?: PaymentType.CARD
                            )
                        )
                    }
                } ?: mutableState.getAndUpdate { state ->
                    state.copy(status = PaymentWebViewScreenStatus.ERROR)
                }
            }
            PaymentWebViewAction.OnRedirect -> {
                viewModelScope.launch {
                    eventChannel.send(
                        PaymentWebViewEffect.OpenBindingBankHandler(
                            paymentBindingAdding = state.value.param?.paymentBinding,
                            paymentType = state.value.param?.paymentType,
                        )
                    )
                }
            }
            PaymentWebViewAction.OnClickClose -> {
                viewModelScope.launch {
                    eventChannel.send(PaymentWebViewEffect.DismissModal)
                }
            }
        }
    }
}
