/*
 * Drives the protect-code screen: handleAction takes each screen event and either updates the
 * state flow or sends a navigation effect. InitState launches a load that marks the screen loading
 * and fetches the code from UserApi. A missing or blank code switches to setup mode; otherwise the
 * mode becomes view-edit and the code is split into single characters. Visibility events only
 * touch isVisibleCode, so they can arrive at any time.
 */
package ru.renrevo.app.ui.profile.settings.protect.showcode

import app.analytics.AnalyticsTracker
import androidx.lifecycle.viewModelScope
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
import ru.renrevo.core.model.error.Failure

class ShowProtectCodeViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val analytic: AnalyticsTracker,
    private val errorHandler: ErrorHandler
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(ShowProtectCodeState())
    val state: StateFlow<ShowProtectCodeState> = mutableState.asStateFlow()

    /**
     * Default rendezvous channel, so send suspends until a collector takes the effect, and
     * receiveAsFlow hands each effect to only one collector.
     */
    private val effectChannel = Channel<ShowProtectCodeEffect>()
    val effects: Flow<ShowProtectCodeEffect> = effectChannel.receiveAsFlow()

    private fun loadProtectCode() {
        val errorCallback = ErrorCallback {}
        // Given to errorHandler's exception handler; when it is invoked, it sets ERROR before
        // passing the failure on to errorCallback.
        val handlerErrors: (Failure) -> Unit = { failure ->
            mutableState.update { it.copy(status = ShowProtectCodeScreenStatus.ERROR) }
            errorCallback.handler(failure)
        }
        viewModelScope.launch(errorHandler.exceptionHandler(handlerErrors)) {
            mutableState.update { it.copy(status = ShowProtectCodeScreenStatus.LOADING) }
            val text = profileRepository.getProtectCode(errorCallback)
            if (text.isNullOrBlank()) {
                // No code stored yet: offer to set one up
                mutableState.update {
                    // textValue and isVisibleCode are left as they were, so characters from an
                    // earlier load stay in state.
                    it.copy(
                        status = ShowProtectCodeScreenStatus.SUCCESS,
                        showMode = ShowProtectCodeMode.SETUP,
                    )
                }
            } else {
                // One entry per character of the code
                val newTextValue = mutableListOf<String>()
                // For example, "4821" becomes ["4","8","2","1"]; the code starts hidden after each
                // load.
                repeat(text.length) { index ->
                    newTextValue.add(text[index].toString())
                }
                mutableState.update {
                    it.copy(
                        status = ShowProtectCodeScreenStatus.SUCCESS,
                        showMode = ShowProtectCodeMode.VIEW_EDIT,
                        isVisibleCode = false,
                        textValue = newTextValue,
                    )
                }
            }
        }
    }

    fun handleAction(action: ShowProtectCodeAction) {
        when (action) {
            ShowProtectCodeAction.OnClickShowCodeButton -> {
                // Flips visibility, so two taps restore the first state; OnHideData instead always
                // forces it off.
                mutableState.update { it.copy(isVisibleCode = it.isVisibleCode.not()) }
            }
            ShowProtectCodeAction.OnClickNavigateButton -> viewModelScope.launch { effectChannel.send(ShowProtectCodeEffect.OpenChangeProtectCodeActivity) }
            ShowProtectCodeAction.OnClickBack -> viewModelScope.launch { effectChannel.send(ShowProtectCodeEffect.NavigateBack) }
            // Each InitState starts a fresh load and resets status to LOADING, even when data is
            // already shown.
            ShowProtectCodeAction.InitState -> loadProtectCode()
            ShowProtectCodeAction.OnHideData -> mutableState.update { it.copy(isVisibleCode = false) }
        }
    }
}
