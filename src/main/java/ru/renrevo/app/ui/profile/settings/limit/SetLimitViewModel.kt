/*
 * Drives the limit-editing screen: onAction turns UI actions into validation, a limit update or a
 * profile reload, and drops all of them while loading is set. loadProfile fills the text field
 * from the stored limit, and setLimit sends a new one and then closes the screen. State goes out
 * through the state flow, and close and error events go out through a channel.
 */
package ru.renrevo.app.ui.profile.settings.limit

import androidx.compose.ui.text.TextRange
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import java.math.BigInteger
import javax.inject.Inject
import ru.renrevo.app.core.extension.isDigitsOnly
import ru.renrevo.app.core.platform.DisposableViewModel

class SetLimitViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val errorHandler: ErrorHandler,
) : DisposableViewModel() {

    private val mutableState = MutableStateFlow(SetLimitStates())
    val state = mutableState.asStateFlow()

    /**
     * An unbuffered channel, so send suspends until the screen collects, and receiveAsFlow hands
     * each event to only one collector, once.
     */
    private val eventChannel = Channel<SetLimitEvent>()
    val events: Flow<SetLimitEvent> = eventChannel.receiveAsFlow()

    private fun exitSetLimitScreen() {
        viewModelScope.launch {
            eventChannel.send(element = SetLimitEvent.CloseSetLimitActivity)
        }
    }

    /**
     * Marks loading, sends the limit, then clears loading and closes the screen; the close runs
     * only if the request returns without throwing. On a thrown failure the handler shows a
     * snackbar, clears loading and asks the field to drop focus.
     */
    private fun setLimit(limit: Int) {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            context = errorHandler.exceptionHandler({
                    viewModelScope.launch {
                        eventChannel.send(element = SetLimitEvent.ErrorSnackBar(error = it))
                    }
                    mutableState.update { state ->
                        state.copy(
                            loading = false,
                            clearFocus = true,
                        )
                    }
                    onError.handler(it)
                },
            ),
        ) {
            mutableState.update { state ->
                state.copy(
                    loading = true,
                    clearFocus = false,
                )
            }
            profileRepository.setLimit(
                errorCallback = onError,
                limit = limit,
            )
            mutableState.update { state ->
                state.copy(
                    loading = false,
                )
            }
            exitSetLimitScreen()
        }
    }

    fun onAction(action: SetLimitAction) {
        // Every action, refresh included, is ignored while a request is in flight.
        if (state.value.loading) return
        when (action) {
            is SetLimitAction.OnEnterSetLimit -> {
                val value = action.value
                // Submitting is refused while the text is flagged invalid; an empty field counts
                // as 0.
                if ((value.isDigitsOnly() || value.isEmpty()) &&
                    state.value.error != SetLimitError.ErrorLimitCount
                ) {
                    val limitCount = value.toIntOrNull() ?: 0
                    // Values above 10,000 are ignored here without any message.
                    if (limitCount <= 10_000) {
                        // Compares strings, so submitting "250" when the stored limit is "250"
                        // just closes, while an empty field against "0" still sends 0.
                        if (value == state.value.limit) {
                            exitSetLimitScreen()
                        } else {
                            setLimit(limit = limitCount)
                        }
                    }
                }
            }
            SetLimitAction.OnCloseSetLimitScreen -> { exitSetLimitScreen() }
            SetLimitAction.OnRefresh -> { loadProfile() }
            is SetLimitAction.OnTextChange -> {
                val value = action.textChange.text
                // BigInteger keeps very long digit strings comparable, where toIntOrNull would
                // give null and read as 0.
                val number = value.toBigIntegerOrNull() ?: BigInteger.ZERO
                // The typed text is stored even when invalid, so the field shows what the user
                // entered.
                mutableState.update {
                    it.copy(
                        limitTextInput = action.textChange,
                    )
                }
                // For example, "10001" or "12a" sets ErrorLimitCount, while "10000" or an empty
                // field clears it.
                if (number > BigInteger("10000") || (!value.isDigitsOnly() && value.isNotEmpty())) {
                    mutableState.update { it.copy(error = SetLimitError.ErrorLimitCount) }
                } else {
                    mutableState.update { it.copy(error = null) }
                }
            }
        }
    }

    /**
     * Called directly, this skips the loading guard in onAction.
     */
    fun loadProfile() {
        val onError = ErrorCallback {}
        viewModelScope.launch(
            context = errorHandler.exceptionHandler({
                    // A failed load leaves the limit unchanged and shows ApiError.
                    mutableState.update { it.copy(loading = false, error = SetLimitError.ApiError) }
                    onError.handler(it)
                },
            ),
        ) {
            mutableState.update { it.copy(loading = true) }
            val user = profileRepository.profileByCoroutines()
            mutableState.update {
                // The text is replaced and the cursor put after it: a limit of 500 gives "500"
                // with the cursor at 3.
                val limit = user.user.limit.toString()
                it.copy(
                    loading = false,
                    limit = limit,
                    error = null,
                    requestFocus = true,
                    limitTextInput = it.limitTextInput.copy(
                        text = limit,
                        selection = TextRange(limit.length),
                    ),
                )
            }
        }
    }
}
