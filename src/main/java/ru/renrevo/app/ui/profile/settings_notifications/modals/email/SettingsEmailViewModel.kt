/*
 * Drives the email-change dialog. The screen sends actions to onAction, which either updates one
 * state flow or emits one-shot events through a channel. Confirm trims and validates the text,
 * then saves the cached user with the new email on the view model scope, with the buttons locked
 * while it runs. Exceptions caught by the coroutine handler set an Error status rather than
 * sending an event.
 */
package ru.renrevo.app.ui.profile.settings_notifications.modals.email

import app.analytics.AnalyticsTracker
import android.util.Patterns
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.error.ApiFailure

class SettingsEmailViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val analytic: AnalyticsTracker,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {
    private val mutableState = MutableStateFlow(SettingsEmailState())
    val state = mutableState.asStateFlow()
    /**
     * Rendezvous channel: send suspends until the screen collects, and each event goes to a single
     * collector.
     */
    private val eventChannel = Channel<SettingsEmailEvent>()
    val events = eventChannel.receiveAsFlow()


    private fun checkValid() {
        // The trimmed text is both validated and saved, so surrounding spaces never reach the
        // profile.
        val value = state.value.textValue.text.trim()
        val crEmail = Patterns.EMAIL_ADDRESS.matcher(value).matches()
        // Invalid input only shows the error; the buttons keep their TextChanged state and no
        // request starts.
        mutableState.update { it.copy(isShowError = !crEmail) }
        if (crEmail) {
            // No-op callback given to saveProfile and called by the handler, so it adds nothing
            // beyond the status update.
            val onError = ErrorCallback { }
            val handler = errorHandler.exceptionHandler { failure ->
                mutableState.update { it.copy(status = SettingsEmailStatus.Error((failure as? ApiFailure)?.msg)) }
                onError.handler(failure)
            }
            viewModelScope.launch(handler) {
                mutableState.update { it.copy(buttonOk = ActionButtonStates.Loading, buttonCancel = ActionButtonStates.Disabled) }
                // With no cached user there is nothing to update, so the buttons are re-enabled
                // and neither Success nor an Error status follows.
                val user = profileRepository.observeUser().value?.copy(email = value) ?: run {
                    mutableState.update { it.copy(buttonOk = ActionButtonStates.Enabled, buttonCancel = ActionButtonStates.Enabled) }
                    return@launch
                }
                profileRepository.saveProfile(user, onError)
                // Sent only if saveProfile returns without throwing.
                eventChannel.send(SettingsEmailEvent.Success)
            }
        }
    }

    fun onAction(action: SettingsEmailAction) {
        when (action) {
            SettingsEmailAction.Cancel -> {
                viewModelScope.launch {
                    eventChannel.send(SettingsEmailEvent.Dismiss)
                }
            }
            is SettingsEmailAction.TextChanged -> {
                mutableState.update {
                    it.copy(
                        textValue = action.textValue,
                        isShowError = false,
                        buttonOk = if (action.textValue.text.isEmpty()) ActionButtonStates.Disabled else ActionButtonStates.Enabled
                    )
                }
            }
            SettingsEmailAction.Confirm -> {
                checkValid()
            }
            SettingsEmailAction.ClickPolicy -> {
                viewModelScope.launch {
                    eventChannel.send(SettingsEmailEvent.OpenBrowserPersonalPolicy)
                }
            }
        }
    }
}
