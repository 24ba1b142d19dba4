/*
 * Builds the refund web page address for the modal. initialModel marks loading, fetches the user
 * profile, and joins the order id and the user's hash into a URL, or else flags an error. The UI
 * reads state and reports back through onAction, which either sets the error flag or sends a
 * one-shot close event.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal

import androidx.lifecycle.viewModelScope
import app.api.AppCache
import app.api.UserApi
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
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.core.model.user.UserProfileResponse

class EasyRefundViewModel @Inject constructor(
    private val profile: UserApi,
    private val helperRepository: AppCache,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(EasyRefundState())
    val state: StateFlow<EasyRefundState> = mutableState.asStateFlow()

    /**
     * A default Channel has no buffer, so send suspends until the UI collects; this is why each
     * send runs inside launch.
     */
    private val effectChannel = Channel<EasyRefundEvent>()
    val effects: Flow<EasyRefundEvent> = effectChannel.receiveAsFlow()

    fun initialModel(orderId: String?, orderNumber: String?, isAlreadyCreated: Boolean?) {
        mutableState.update {
            // Clears any earlier error; a null isAlreadyCreated counts as false.
            it.copy(loading = true, error = false, orderNumber = orderNumber, isAlreadyCreated = isAlreadyCreated == true)
        }
        // With a null or blank order id, no request is made and loading stays true.
        if (!orderId.isNullOrBlank()) {
            val errorCallback = ErrorCallback {
            }
            viewModelScope.launch(
                errorHandler.exceptionHandler {
                    mutableState.update {
                        it.copy(loading = false, error = true)
                    }
                },
            ) {
                val response: UserProfileResponse = profile.profileByCoroutines(errorCallback = errorCallback)
                // Example: order id 42 and hash abc give .../order/42/refund-app?hash=abc; a null
                // hash sets the error flag instead.
                response.user.hash?.let { userHash ->
                    mutableState.update {
                        it.copy(loading = false, url = "https://www.store.example/order/$orderId/refund-app?hash=$userHash")
                    }
                } ?: mutableState.update {
                    it.copy(loading = false, error = true)
                }
            }
        }
    }

    fun onAction(action: EasyRefundAction) {
        when (action) {
            // An error reported by the UI stops loading and sets the error flag, the same as a
            // failed profile fetch.
            EasyRefundAction.Error -> mutableState.update { it.copy(loading = false, error = true) }
            // Both close actions only send an event; the UI collecting effects carries it out.
            EasyRefundAction.OnClickClose -> viewModelScope.launch { effectChannel.send(EasyRefundEvent.Dismiss) }
            EasyRefundAction.OnSuccessWebRequest -> viewModelScope.launch { effectChannel.send(EasyRefundEvent.DismissAndOpenSuccessModal) }
        }
    }
}
