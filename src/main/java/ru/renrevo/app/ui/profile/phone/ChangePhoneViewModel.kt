/*
 * Runs a two-stage phone-number change. First, a code is requested for the saved phone and
 * confirmed. Then the new number is entered, a second code is requested for it and confirmed. The
 * `step` LiveData records which stage is active: `submitCode` and `resendCode` read it to pick a
 * call, and the `switchMap` getters read it to pick which progress LiveData the shared code screen
 * sees. UI-facing fields live in `state`, while one-off effects such as errors and back presses go
 * through `events`. Each network call runs in `viewModelScope`, and failures are routed through an
 * `errorHandler` exception handler.
 */
package ru.renrevo.app.ui.profile.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.api.AuthApi
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.isDigitsOnly
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.code.ConfirmCodeViewModel
import ru.renrevo.app.ui.common.code.ConfirmTimer
import ru.renrevo.core.model.error.ApiFailure
import java.util.Stack
import javax.inject.Inject

/**
 * Implements `ConfirmCodeViewModel`, so a shared code-entry screen can drive both confirmation
 * stages through `submitCode`, `resendCode` and the four result and timer properties.
 */
class ChangePhoneViewModel @Inject constructor(
    private val authRepository: AuthApi,
    private val errorHandler: ErrorHandler,
    private val confirmTimer: ConfirmTimer,
) : DisposableViewModel(), ConfirmCodeViewModel {

    /**
     * Set to SUCCESS by `confirmFirst` after the first code is accepted.
     */
    private val confirmFirstProgress = MutableLiveData<Data<Unit>>()
    /**
     * Written only by `requestSecond`, which sets it to LOADING, SUCCESS or ERROR as the request
     * for the second code progresses.
     */
    private val confirmSecondProgress = MutableLiveData<Data<Unit>>()
    /**
     * Tracks `requestPhoneChange`, including its ERROR state.
     */
    val changePhoneProgress = MutableLiveData<Data<Unit>>()
    val resendProgress = MutableLiveData<Data<Unit>>()
    val step = MutableLiveData<Step>()

    private val stepStack = Stack<Step>()
    private val mutableState = MutableStateFlow(ConfirmPhoneState())
    /**
     * A default `Channel` has no buffer, so `send` suspends until the events are collected; every
     * send is therefore wrapped in its own `launch`.
     */
    private val eventChannel = Channel<ChangePhoneEffect>()
    val state = mutableState.asStateFlow()
    val events = eventChannel.receiveAsFlow()

    /**
     * Outside CONFIRM_FIRST, including ENTER_PHONE and CONFIRM_SECOND, this falls back to
     * `confirmSecondProgress`.
     */
    override val submitResult: LiveData<Data<Unit>>
        get() = step.switchMap { if (it == Step.CONFIRM_FIRST) confirmFirstProgress else confirmSecondProgress }

    override val resendResult: LiveData<Data<Unit>>
        get() = step.switchMap { if (it == Step.CONFIRM_FIRST) changePhoneProgress else resendProgress }

    override val running: LiveData<Boolean>
        get() = confirmTimer.running

    override val timeLeft: LiveData<Long>
        get() = confirmTimer.timeLeft

    /**
     * Holds the value returned by `requestLoginTask`. `confirmSecond` passes it to `changePhone`,
     * and `resendCode` passes it back into `requestSecond`.
     */
    var phone: String = ""
    /**
     * Kept from the first stage so `changePhone` can receive both codes together.
     */
    private var firstCode: String = ""
    private var requestToken: String = ""

    /**
     * The flow starts at REQUEST_FIRST, with the stack holding that single step.
     */
    init {
        step.value = Step.REQUEST_FIRST
        stepStack.push(Step.REQUEST_FIRST)
    }

    /**
     * Runs in CONFIRM_FIRST. If `confirmCode` returns without throwing, the code is stored and the
     * flow moves to ENTER_PHONE; if it throws, the handler clears loading and places any
     * `ApiFailure` message in the state.
     */
    private fun confirmFirst(code: String) {
        val error = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { e ->
            mutableState.update { it.copy(loading = false, errorMessage = (e as? ApiFailure)?.msg) }
            // A 400 response shows only the inline `errorMessage`; every other failure also emits
            // a ShowError effect.
            if ((e as? ApiFailure)?.code != 400) viewModelScope.launch {
                eventChannel.send(
                    ChangePhoneEffect.ShowError(e)
                )
            }
            error.handler(e)
        }
        viewModelScope.launch(handler) {
            mutableState.update {
                it.copy(
                    loading = true,
                    phoneChangeRequest = false,
                    enterChangePhone = false,
                )
            }
            authRepository.confirmCode(error, code)
            // Stored only after `confirmCode` succeeds, so a rejected code never reaches
            // `changePhone`.
            firstCode = code
            confirmFirstProgress.value = Data(state = DataState.SUCCESS)
            mutableState.update {
                it.copy(
                    loading = false,
                    errorMessage = null,
                    enterChangePhone = true,
                    inStackMode = false,
                )
            }
            step.value = Step.ENTER_PHONE
            // The stack is reset to hold only ENTER_PHONE, so the first stage is not kept on it.
            stepStack.clear()
            stepStack.push(Step.ENTER_PHONE)
        }
    }

    /**
     * Runs in CONFIRM_SECOND. It sends the stored `phone`, the first code and this code together,
     * and on success marks the phone as changed and ends at PHONE_CHANGED.
     */
    private fun confirmSecond(code: String) {
        val error = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { e ->
            mutableState.update { it.copy(loading = false, errorMessage = (e as? ApiFailure)?.msg) }
            if ((e as? ApiFailure)?.code != 400) viewModelScope.launch {
                eventChannel.send(
                    ChangePhoneEffect.ShowError(e)
                )
            }
            error.handler(e)
        }
        viewModelScope.launch(handler) {
            mutableState.update {
                it.copy(
                    loading = true,
                )
            }
            authRepository.changePhone(error, phone, firstCode, code)
            mutableState.update {
                it.copy(
                    phone = phone,
                    loading = false,
                    errorMessage = null,
                    phoneChangeRequest = false,
                    phoneChanged = true,
                )
            }
            step.value = Step.PHONE_CHANGED
            stepStack.clear()
            stepStack.push(Step.PHONE_CHANGED)
        }
    }

    fun onAction(action: ChangePhoneEvent) {
        when (action) {
            is ChangePhoneEvent.CodeChangedAction -> {
                val value = action.value
                // Because `&&` binds tighter than `||`, an empty value is always accepted.
                // Otherwise the value must be at most four digits: "12" is stored, while "12a" and
                // "12345" are ignored and leave the previous code in place.
                if (value.length <= 4 && value.isDigitsOnly() && value != "\n" || value.isEmpty()) {
                    mutableState.update { it.copy(code = value) }
                    if (value.length == 4) {
                        // The code is submitted immediately. The field is cleared and
                        // `verificationState` set 300 ms later, in a separate coroutine that does
                        // not wait for the submit result.
                        viewModelScope.launch {
                            delay(300)
                            mutableState.update {
                                it.copy(
                                    code = "",
                                    verificationState = true,
                                )
                            }
                        }
                        submitCode(value)
                    }
                }
            }

            // `ResentCodeAction` triggers an actual resend, whereas `ResendCodeAction` below only
            // clears the `phoneChangeRequest` flag.
            ChangePhoneEvent.ResentCodeAction -> {
                resendCode()
            }

            ChangePhoneEvent.ConfirmPhoneAction -> {
                requestPhoneChange()
            }

            is ChangePhoneEvent.PhoneEnteredAction -> {
                requestSecond(action.value)
            }

            // Back navigation is left to whoever collects `events`.
            ChangePhoneEvent.ContinueAction -> {
                viewModelScope.launch { eventChannel.send(ChangePhoneEffect.BackPress) }
            }

            ChangePhoneEvent.BackAction -> mutableState.update {
                it.copy(
                    inStackMode = false
                )
            }

            ChangePhoneEvent.ConfirmAction -> mutableState.update {
                it.copy(
                    inStackMode = true
                )
            }

            ChangePhoneEvent.ResendCodeAction -> mutableState.update {
                it.copy(
                    phoneChangeRequest = false
                )
            }

            ChangePhoneEvent.BackConfirmPhoneAction -> mutableState.update {
                it.copy(
                    enterChangePhone = false,
                    inStackMode = false,
                )
            }
        }
    }

    /**
     * Requests the code for the first stage and restarts the confirmation timer on every call. The
     * value returned by `getSavedPhone` is stored in `requestToken` and shown as `phone` in the
     * state. Unlike the confirm calls, every failure here emits ShowError.
     */
    fun requestPhoneChange() {
        val error = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { e ->
            mutableState.update {
                it.copy(
                    loadingButton = false,
                    error = e,
                    phoneChangeRequest = false
                )
            }
            changePhoneProgress.value = Data(DataState.ERROR, error = e)
            viewModelScope.launch { eventChannel.send(ChangePhoneEffect.ShowError(e)) }
            error.handler(e)

        }
        viewModelScope.launch(handler) {
            mutableState.update {
                it.copy(
                    loadingButton = true,
                    errorMessage = null,
                    phoneChangeRequest = false,
                )
            }
            changePhoneProgress.value = Data(DataState.LOADING)
            val token = authRepository.getSavedPhone(error)
            requestToken = token
            confirmTimer.start()
            // When this runs as a resend during CONFIRM_FIRST, the step and stack are left
            // unchanged; from any other step, the flow is reset to CONFIRM_FIRST.
            if (step.value != Step.CONFIRM_FIRST) {
                stepStack.clear()
                stepStack.push(Step.CONFIRM_FIRST)
                step.value = Step.CONFIRM_FIRST
            }
            changePhoneProgress.value = Data(DataState.SUCCESS)
            mutableState.update {
                it.copy(
                    phone = token,
                    loadingButton = false,
                    phoneChangeRequest = true,
                )
            }
        }
    }

    /**
     * Requests a code for the entered number and moves the flow to CONFIRM_SECOND. The state shows
     * the number as typed, while the `phone` field keeps the value returned by `requestLoginTask`.
     */
    fun requestSecond(phone: String) {
        val error = ErrorCallback { }
        val handler = errorHandler.exceptionHandler { e ->
            mutableState.update { it.copy(loadingButton = false, errorMessage = (e as? ApiFailure)?.msg) }
            confirmSecondProgress.value = Data(DataState.ERROR)
            error.handler(e)
            viewModelScope.launch { eventChannel.send(ChangePhoneEffect.ShowError(e)) }
        }
        viewModelScope.launch(handler) {
            confirmSecondProgress.value = Data(DataState.LOADING)
            mutableState.update {
                it.copy(
                    loadingButton = true,
                    phoneChangeRequest = false,
                )
            }
            val token = authRepository.requestLoginTask(error, phone)
            // On a resend, the step is already CONFIRM_SECOND, so CONFIRM_SECOND is not pushed a
            // second time. After the first request, the stack holds ENTER_PHONE then
            // CONFIRM_SECOND.
            if (step.value != Step.CONFIRM_SECOND) {
                step.value = Step.CONFIRM_SECOND
                stepStack.push(Step.CONFIRM_SECOND)
            }
            this@ChangePhoneViewModel.phone = token
            confirmSecondProgress.value = Data(DataState.SUCCESS)
            mutableState.update {
                it.copy(
                    phone = phone,
                    loadingButton = false,
                    phoneChangeRequest = true,
                    enterChangePhone = false,
                    inStackMode = true,
                )
            }
        }
    }

    /**
     * At most one branch runs: `confirmFirst` moves the step to ENTER_PHONE, never to
     * CONFIRM_SECOND, so the second check cannot also match. In any other step, the code is
     * ignored.
     */
    override fun submitCode(code: String) {
        if (step.value == Step.CONFIRM_FIRST)
            confirmFirst(code)
        if (step.value == Step.CONFIRM_SECOND)
            confirmSecond(code)
    }

    /**
     * The same reasoning as `submitCode` applies: `requestPhoneChange` only ever sets
     * CONFIRM_FIRST, so at most one resend is made.
     */
    override fun resendCode() {
        if (step.value == Step.CONFIRM_FIRST)
            requestPhoneChange()
        if (step.value == Step.CONFIRM_SECOND)
            requestSecond(phone)
    }

    /**
     * Stops the timer so it does not keep ticking after the ViewModel is gone.
     */
    override fun onCleared() {
        confirmTimer.stop()
        super.onCleared()
    }

    /**
     * Listed in the order the flow passes through the stages.
     */
    enum class Step {
        REQUEST_FIRST, CONFIRM_FIRST,
        ENTER_PHONE, CONFIRM_SECOND,
        PHONE_CHANGED
    }
}
