/*
 * Drives a protect-code change as a step machine published through stepData, with a stack of steps
 * for back navigation. It starts at ENTER_CODE. requestChangeProtectCode asks the repository to
 * begin the change, then stores the chosen new code and the returned phone number, moves to
 * CONFIRM_PHONE and starts the confirmation timer. submitCode sends the stored new code with the
 * submitted code and moves to CODE_CHANGED on success. Request and change outcomes go out through
 * separate LiveData as LOADING, SUCCESS or ERROR, and both subscriptions are added to
 * compositeDisposable.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import io.reactivex.schedulers.Schedulers
import ru.renrevo.app.core.platform.BaseViewModel
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.ui.common.code.CodeEntryHandler
import ru.renrevo.app.ui.common.code.ConfirmTimer
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.error.Failure
import si.ProfileRepository
import java.util.Stack

class ChangeProtectCodeViewModel @Inject constructor(
        private val profileRepository: ProfileRepository,
        private val confirmTimer: ConfirmTimer) : BaseViewModel(), CodeEntryHandler {

    enum class Step {
        CONFIRM_PHONE,
        ENTER_CODE,
        CODE_CHANGED
    }

    val stepData = MutableLiveData<Step>()
    /**
     * The timer is started after a successful request and stopped in onCleared.
     */
    override val timerActive: LiveData<Boolean> get() = confirmTimer.isRunning()
    override val timerValue: LiveData<Long> get() = confirmTimer.timeLeft()
    override val phoneNumber: String get() = phoneNumber_
    val requestResult = MutableLiveData<Data<Unit>>()
    override val requestState: LiveData<Data<Unit>> get() = requestResult
    override val changeState: LiveData<Data<Unit>> get() = changeResult

    private var phoneNumber_: String = String.emptyString()
    private var oldCode: String = String.emptyString()
    private var newCode: String = String.emptyString()
    private val changeResult: MutableLiveData<Data<Unit>> = MutableLiveData()
    /**
     * Each step transition clears this stack and pushes only the new step.
     */
    private val stepHistory: Stack<Step> = Stack()

    init {
        stepData.value = Step.ENTER_CODE
        stepHistory.push(Step.ENTER_CODE)
    }

    override fun submitCode(code: String) {
        // The submitted code is sent as the second argument. The first argument is newCode, which
        // stays empty until a request has succeeded.
        oldCode = code
        changeCode2()
    }

    override fun resendCode() {
        // A resend repeats the whole request. On success it restarts the timer and resets the step
        // to CONFIRM_PHONE.
        requestChangeProtectCode(newCode)
    }

    private fun changeCode2() {
        val changeCode = profileRepository.changeProtectCode(newCode, oldCode)
        val disposable = changeCode
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { changeResult.value = Data(DataState.LOADING) }
                .subscribe({
                    changeResult.value = Data(DataState.SUCCESS)
                    stepData.value = Step.CODE_CHANGED
                    stepHistory.clear()
                    stepHistory.push(Step.CODE_CHANGED)
                }, { e ->
                    if (e is Failure) {
                        changeResult.value = Data(DataState.ERROR, error = e)
                    } else {
                        changeResult.value = Data(DataState.ERROR)
                    }
                })
        compositeDisposable.add(disposable)
    }

    fun requestChangeProtectCode(code: String) {
        val requestChangeProtectCode = profileRepository.requestProtectCodeChange()
        val disposable = requestChangeProtectCode
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { requestResult.value = Data(DataState.LOADING) }
                .subscribe({ number ->
                    setNewCode(code)
                    // newCode is set only when the request succeeds, so a failed request keeps the
                    // earlier code.
                    phoneNumber_ = number
                    stepData.value = Step.CONFIRM_PHONE
                    stepHistory.clear()
                    stepHistory.push(Step.CONFIRM_PHONE)
                    confirmTimer.start()
                    requestResult.value = Data(DataState.SUCCESS)
                }, { e ->
                    if (e is Failure) {
                        requestResult.value = Data(DataState.ERROR, error = e)
                    } else {
                        requestResult.value = Data(DataState.ERROR)
                    }
                })
        compositeDisposable.add(disposable)
    }

    fun setNewCode(code: String) {
        newCode = code
    }

    override fun onCleared() {
        super.onCleared()
        // The timer is stopped so it does not keep running after the view model is cleared.
        confirmTimer.stop()
    }

    // Returns true when there is no previous step left to go back to
    fun goBack(): Boolean {
        // With one entry, the pop leaves the stack empty and stepData keeps its value. Otherwise
        // the step below is published.
        return if (stepHistory.size == 1) {
            stepHistory.pop()
            true
        } else {
            stepHistory.pop()
            stepData.value = stepHistory.peek()
            false
        }
    }
}
