/*
 * Runs a screen that changes a four-digit protect code in two rounds of input. Text from the view
 * arrives through onAction, and each full four-digit entry goes to handleInput. The first entry is
 * stored as newCode and triggers an SMS code request for the profile phone. Once verificationState
 * is true, the next entry is sent with the stored code to change it. Screen state lives in one
 * StateFlow, snackbar errors pass through a channel, and the shown step is kept both in
 * stepLiveData and on a stack that goBack uses.
 */
package ru.renrevo.app.ui.profile.settings.protect.change

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.UserApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import java.util.Stack
import javax.inject.Inject
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.isDigitsOnly
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.ui.common.code.ConfirmTimer
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.error.ApiFailure

class ChangeProtectCodeViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val errorHandler: ErrorHandler,
    private val timer: ConfirmTimer
) : DisposableViewModel() {

    /**
     * The flow starts at ENTER_CODE and reaches CODE_CHANGED after a successful change.
     */
    enum class Step {
        CONFIRM_PHONE, ENTER_CODE, CODE_CHANGED
    }

    val stepLiveData = MutableLiveData<Step>()

    // Stateflow for viewModel states
    private val mutableState = MutableStateFlow(ChangeCodeStates())
    val state = mutableState.asStateFlow()

    /**
     * With RENDEZVOUS, send suspends until a collector of events takes the element, so no snackbar
     * is buffered while nobody collects.
     */
    private val eventChannel = Channel<ViewEvent>(Channel.RENDEZVOUS)

    val events = eventChannel.receiveAsFlow()

    private var code: String = String.emptyString()
    /**
     * The top of this stack matches the step last posted to stepLiveData by init, changeCode or
     * goBack.
     */
    private val stepHistory: Stack<Step> = Stack()

    init {
        stepLiveData.value = Step.ENTER_CODE
        stepHistory.push(Step.ENTER_CODE)
    }

    /**
     * On success the screen moves to CODE_CHANGED. On any failure the handler clears loading and
     * sets errorCodeConformation, and onError is an empty callback that the repository also
     * receives.
     */
    private fun changeCode(newCode: String, codeSMS: String) {
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                if ((it as? ApiFailure)?.code == 400) {
                    mutableState.update { state -> state.copy(loading = false, errorCodeConformation = true) }
                } else {
                    mutableState.update { state -> state.copy(loading = false, errorCodeConformation = true) }
                }
                onError.handler(it)
            }
        ) {
            mutableState.update { state -> state.copy(loading = true, errorCodeConformation = false) }
            profileRepository.changeCode(onError, newCode, codeSMS)
            mutableState.update { state -> state.copy(loading = false) }
            stepLiveData.value = Step.CODE_CHANGED
            // Resetting the history to a single entry makes the next goBack return true and leave
            // the screen rather than show code entry again.
            stepHistory.clear()
            stepHistory.push(Step.CODE_CHANGED)
        }
    }

    /**
     * The phone is read from the loaded profile before the request. verificationState turns true
     * only after requestProtectCode returns, which makes handleInput send the next entry to
     * changeCode.
     */
    private fun requestChangeProtectCode(newCode: String) {
        val onError = ErrorCallback { }
        viewModelScope.launch(
            errorHandler.exceptionHandler {
                mutableState.update { state -> state.copy(loading = false) }
                // The exception handler body cannot suspend, so the snackbar send runs in a new
                // coroutine.
                viewModelScope.launch {
                    eventChannel.send(ViewEvent.ShowSnackBar(it))
                }
                onError.handler(it)
            }
        ) {
            val phone = with(profileRepository.loadCurrentProfile()) {
                user.phone
            }
            mutableState.update { state -> state.copy(newCode = newCode, loading = true, phone = phone, errorCodeConformation = false) }
            profileRepository.requestProtectCode(onError)
            mutableState.update { state -> state.copy(loading = false, verificationState = true) }
        }
    }

    /**
     * For example, entering 1234 stores newCode 1234 and requests an SMS code. After that request
     * succeeds, entering 5678 calls changeCode("1234", "5678").
     */
    private fun handleInput(inputCode: String) {
        if (!state.value.verificationState) {
            requestChangeProtectCode(inputCode)
        } else {
            changeCode(state.value.newCode, inputCode)
        }
    }

    override fun onCleared() {
        super.onCleared()
        timer.stop()
    }

    fun onAction(action: ProtectCodeAction) {
        when (action) {
            is ProtectCodeAction.OnValueChangeTextCode -> {
                // Only values of up to four digits, or an empty value, reach the state. Input such
                // as "12a" is ignored.
                if (action.value.length <= 4 && action.value.isDigitsOnly() && action.value != "\n" || action.value.isEmpty()) {
                    mutableState.update { state -> state.copy(inputCode = action.value) }
                    // handleInput only launches the request, so the 300 ms delay does not wait for
                    // it; verificationState becomes true only when the code request succeeds.
                    if (action.value.length == 4) {
                        viewModelScope.launch {
                            handleInput(action.value)
                            delay(300)
                            // The 300 ms pause lets the fourth digit appear before the field is
                            // emptied for the next entry.
                            mutableState.update { state -> state.copy(inputCode = "") }
                        }
                    }
                }
            }
            ProtectCodeAction.ClearAction -> {
                mutableState.update { state -> state.copy(clearFocused = false) }
            }
            ProtectCodeAction.ResendAction -> {
                mutableState.update { state -> state.copy(errorCodeConformation = false) }
                // Resend reuses the stored newCode and so asks for a fresh SMS code for the same
                // new code.
                requestChangeProtectCode(state.value.newCode)
            }
        }
    }

    /**
     * Returns true when the last remaining step is popped, which means the caller should leave the
     * screen. Otherwise it shows the previous step and returns false.
     */
    fun goBack(): Boolean {
        // stepHistory.size == 1 - означает, что мы выходим на предыдущий экран
        if (stepHistory.size == 1) {
            stepHistory.pop()
            return true
        } else {
            stepHistory.pop()
            val step = stepHistory.peek()
            stepLiveData.value = step
            return false
        }
    }
}
