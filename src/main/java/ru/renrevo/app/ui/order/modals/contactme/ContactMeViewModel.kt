/*
 * Drives a contact-me modal for an order. The screen passes ContactMeAction values to onAction,
 * which either sets the modal's status and order id or starts a cancel-call or contact-me request
 * through OrdersApi. Button progress and the Error status are published through one state flow.
 * One-off outcomes such as success or dismissal go through a rendezvous channel that is exposed as
 * a flow. InitialParams has to arrive before any click, because both request paths read the order
 * id from state and set the Error status when it is absent.
 */
package ru.renrevo.app.ui.order.modals.contactme

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.OrdersApi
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
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeAction
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeEffect
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeState
import ru.renrevo.app.ui.order.modals.contactme.components.ContactMeStatus
import ru.renrevo.app.ui.order.modals.contactme.components.RequestParams
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates

internal class ContactMeViewModel @Inject constructor(
    private val orderRepository: OrdersApi,
    private val errorHandler: ErrorHandler
) : ViewModel() {

    private val stateFlow = MutableStateFlow(ContactMeState())
    val state: StateFlow<ContactMeState> = stateFlow.asStateFlow()

    /**
     * RENDEZVOUS means send suspends until a collector takes the effect, so nothing is buffered.
     * If no collector is active, the sending coroutine waits and the button stays in Loading.
     */
    private val eventChannel = Channel<ContactMeEffect>(capacity = Channel.RENDEZVOUS)
    val events: Flow<ContactMeEffect> = eventChannel.receiveAsFlow()

    private fun cancelCall() {
        val errorCallback = ErrorCallback {
        }

        // If the launched body throws, this handler sets Error and re-enables the button. In that
        // case the final Enabled update inside the body is never reached.
        val exceptionHandler = errorHandler.exceptionHandler { failure ->
            stateFlow.update {
                it.copy(status = ContactMeStatus.Error, btn = ActionButtonStates.Enabled)
            }
            errorCallback.handler(failure)
        }

        viewModelScope.launch(exceptionHandler) {
            stateFlow.update {
                it.copy(btn = ActionButtonStates.Loading)
            }

            // Read after the Loading update. A null requestParams or a null orderId both end in
            // Error without any API call.
            val orderId = state.value.requestParams?.orderId

            if (orderId == null) {
                stateFlow.update {
                    it.copy(status = ContactMeStatus.Error)
                }
            } else {
                orderRepository.cancelCallMe(
                    orderId = orderId,
                    callback = errorCallback
                )

                // Sent only after cancelCallMe returns without throwing. A thrown failure skips
                // this line and goes to the exception handler instead.
                eventChannel.send(ContactMeEffect.SuccessRequest)
            }

            // Runs on both branches, so the button leaves Loading even when the order id is
            // missing.
            stateFlow.update {
                it.copy(btn = ActionButtonStates.Enabled)
            }
        }
    }

    /**
     * Follows the same sequence as cancelCall but calls contactMe. Both the first request and the
     * repeat request end up here.
     */
    private fun contactMe() {
        val errorCallback = ErrorCallback {
        }

        val exceptionHandler = errorHandler.exceptionHandler { failure ->
            stateFlow.update {
                it.copy(status = ContactMeStatus.Error, btn = ActionButtonStates.Enabled)
            }
            errorCallback.handler(failure)
        }

        viewModelScope.launch(exceptionHandler) {
            stateFlow.update {
                it.copy(btn = ActionButtonStates.Loading)
            }

            val orderId = state.value.requestParams?.orderId

            if (orderId == null) {
                stateFlow.update {
                    it.copy(status = ContactMeStatus.Error)
                }
            } else {
                orderRepository.contactMe(
                    orderId = orderId,
                    callback = errorCallback
                )
                eventChannel.send(ContactMeEffect.SuccessRequest)
            }

            stateFlow.update {
                it.copy(btn = ActionButtonStates.Enabled)
            }
        }
    }

    fun onAction(action: ContactMeAction) {
        when (action) {
            is ContactMeAction.InitialParams -> stateFlow.update {
                // Cancel takes precedence: isCancelCall = true together with isRequestCallAgain =
                // true gives CancelCall. Null or false in both gives RequestCall.
                val status = when {
                    action.isCancelCall == true -> ContactMeStatus.CancelCall
                    action.isRequestCallAgain == true -> ContactMeStatus.RequestCallAgain
                    else -> ContactMeStatus.RequestCall
                }

                it.copy(
                    status = status,
                    requestParams = RequestParams(action.orderId)
                )
            }

            // Launched in a coroutine because send suspends on the rendezvous channel until the
            // screen collects the effect.
            ContactMeAction.OnClickCancel -> viewModelScope.launch {
                eventChannel.send(ContactMeEffect.Dismiss)
            }

            ContactMeAction.OnClickCancelCall -> cancelCall()
            ContactMeAction.OnClickRequestCall -> contactMe()
            ContactMeAction.OnClickRequestCallAgain -> contactMe()
        }
    }

}
