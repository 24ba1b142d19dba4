/*
 * Drives a transfer to a card or a phone number: it validates the input, requests the transfer,
 * confirms it with a four-digit code and then publishes the reloaded profile. Screens are tracked
 * in a stack of Step values that stepState mirrors, so goBack can unwind them. phoneMode records
 * which request path ran last, and resendCode and resendResult follow it. The card, phone and
 * amount are saved when a request is made and are used by submitCode, which clears them after a
 * successful confirmation. Code-screen UI state lives in a StateFlow of ConfirmPhoneState, while
 * request outcomes go to LiveData of Data.
 */
package ru.renrevo.app.ui.transfer

import app.analytics.AnalyticsTracker
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import app.api.UserApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.util.Stack
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.app.core.extension.isDigitsOnly
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.TransferFailure
import ru.renrevo.app.ui.common.code.ConfirmCodeViewModel
import ru.renrevo.app.ui.common.code.ConfirmTimer
import ru.renrevo.app.ui.profile.phone.ChangePhoneEvent
import ru.renrevo.app.ui.profile.phone.ConfirmPhoneState
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.User

class TransferViewModel @Inject constructor(
    private val profileRepository: UserApi,
    private val timer: ConfirmTimer,
    private val errorHandler: ErrorHandler,
    private val analytic: AnalyticsTracker,
    private val validationService: InputValidator,
) : DisposableViewModel(), ConfirmCodeViewModel {

    val userLiveData = MutableLiveData<Data<User>>()
    val phoneTransferState = MutableLiveData<Data<Unit>>()
    val cardTransferState = MutableLiveData<Data<Unit>>()
    /**
     * Private, and exposed to the confirm-code screen only through submitResult.
     */
    private val confirmState = MutableLiveData<Data<Unit>>()

    enum class Step { TRANSFER_INPUT, CONFIRM, TRANSFER_CONFIRMED, TRANSFER_RULES }

    val stepState = MutableLiveData<Step>()

    private val stateFlow = MutableStateFlow(ConfirmPhoneState())
    val stateFlowReadOnly = stateFlow.asStateFlow()

    /**
     * The top of this stack equals stepState.value after every push; goBack and reset depend on
     * that.
     */
    private val stepStack: Stack<Step> = Stack()

    init {
        // Sets secondsLeft on the ConfirmTimer type itself, not on the injected timer, so every
        // user of that property sees 59.
        ConfirmTimer.secondsLeft = 59L
        val initialStep: Step = Step.TRANSFER_INPUT
        stepState.value = initialStep
        stepStack.push(initialStep)
    }

    fun onConfirmPhoneEvent(action: ChangePhoneEvent) {
        when (action) {
            is ChangePhoneEvent.CodeChangedAction -> {
                // Accepts at most four digits, or an empty value so the field can be cleared; for
                // example "12a" and "12345" are ignored and leave the code unchanged.
                if ((action.value.length <= 4 && action.value.isDigitsOnly() && action.value != "\n") || action.value.isEmpty()) {
                    stateFlow.update { it.copy(code = action.value) }
                    // The fourth digit submits at once, while the launched coroutine clears the
                    // field and sets verificationState 300 ms later.
                    if (action.value.length == 4) {
                        viewModelScope.launch {
                            delay(300)
                            stateFlow.update {
                                it.copy(
                                    code = "",
                                    verificationState = true,
                                )
                            }
                        }
                        submitCode(action.value)
                    }
                }
            }

            ChangePhoneEvent.ResentCodeAction -> {
                resendCode()
            }

            else -> {}
        }
    }

    /**
     * Returns true only when the single remaining step was popped, which leaves the stack empty
     * and stepState unchanged. For example, the stack [TRANSFER_INPUT, CONFIRM] pops CONFIRM,
     * shows TRANSFER_INPUT and returns false.
     */
    fun goBack(): Boolean {
        return if (stepStack.size == 1) {
            stepStack.pop()
            true
        } else {
            stepStack.pop()
            stepState.value = stepStack.peek()
            false
        }
    }

    /**
     * Set at the start of each request, even one that fails validation, so resendCode and
     * resendResult follow the last attempted path.
     */
    private var phoneMode = false

    /**
     * Checks run in order: card format, then integer parsing, then the range 1..1_000_000. So
     * "abc" and "0" give WrongKegli, "1000000" passes and "1000001" fails. Each failure is
     * reported through cardTransferState and sends no request.
     */
    fun requestCardTransfer(card: String, amount: String) {
        phoneMode = false
        if (!validationService.isCardNumber(card)) {
            cardTransferState.value =
                Data(
                    DataState.ERROR,
                    error = TransferFailure.WrongCard
                )
            return
        }

        val kegliAmount = amount.toIntOrNull()

        if (amount.isEmpty() || kegliAmount == null) {
            cardTransferState.value =
                Data(
                    DataState.ERROR,
                    error = TransferFailure.WrongKegli
                )
            return
        }

        if (kegliAmount <= 0 || kegliAmount > 1_000_000) {
            cardTransferState.value =
                Data(
                    DataState.ERROR,
                    error = TransferFailure.WrongKegli
                )
            return
        }
        // Stored before the request so submitCode and resendCode reuse the same values; this
        // happens even if the request later fails.
        cardNumber = card
        this.amount = amount

        val onError = ErrorCallback {  }

        // Any failure in the request turns off the button spinner and publishes the failure as an
        // ERROR state.
        viewModelScope.launch(errorHandler.exceptionHandler {
            stateFlow.update { it.copy(loadingButton = false) }
            cardTransferState.value = Data(DataState.ERROR, error = it)
            onError.handler(it)
        }) {
            cardTransferState.value = Data(DataState.LOADING)
            stateFlow.update { it.copy(loadingButton = true, errorMessage = null) }

            // The returned string becomes the paymentId and is also copied into the phone field of
            // the code-screen state.
            val result = profileRepository.requestTransfer(
                onError,
                card = card,
                phone = "",
                amount = kegliAmount
            )
            cardTransferState.value = Data(DataState.SUCCESS)
            paymentId = result
            stateFlow.update { it.copy(phone = result, loadingButton = false) }
            // This guard keeps a resend while CONFIRM is shown from pushing a second CONFIRM onto
            // the stack.
            if (stepState.value != Step.CONFIRM) {
                val step = Step.CONFIRM
                stepState.value = step
                stepStack.push(step)
            }
        }
    }

    /**
     * Works the same way as requestCardTransfer, but checks the phone format and reports through
     * phoneTransferState.
     */
    fun requestPhoneTransfer(phone: String, amount: String) {
        phoneMode = true
        if (!validationService.isPhone(phone)) {
            phoneTransferState.value =
                Data(
                    DataState.ERROR,
                    error = TransferFailure.WrongPhone
                )
            return
        }

        val kegliAmount = amount.toIntOrNull()

        if (amount.isEmpty() || kegliAmount == null) {
            phoneTransferState.value =
                Data(
                    DataState.ERROR,
                    error = TransferFailure.WrongKegli
                )
            return
        }

        if (kegliAmount <= 0 || kegliAmount > 1_000_000) {
            phoneTransferState.value =
                Data(
                    DataState.ERROR,
                    error = TransferFailure.WrongKegli
                )
            return
        }

        phoneNumber = phone
        this.amount = amount

        val onError = ErrorCallback {  }

        viewModelScope.launch(errorHandler.exceptionHandler {
            stateFlow.update { it.copy(loadingButton = false) }
            phoneTransferState.value = Data(DataState.ERROR, error = it)
            onError.handler(it)
        }) {
            phoneTransferState.value = Data(DataState.LOADING)
            stateFlow.update { it.copy(loadingButton = true, errorMessage = null) }

            val result = profileRepository.requestTransfer(
                onError,
                card = "",
                phone = phone,
                amount = kegliAmount
            )
            phoneTransferState.value = Data(DataState.SUCCESS)
            paymentId = result
            stateFlow.update { it.copy(phone = result, loadingButton = false) }
            if (stepState.value != Step.CONFIRM) {
                val step = Step.CONFIRM
                stepState.value = step
                stepStack.push(step)
            }
        }
    }


    /**
     * Fetches on the io scheduler and delivers on the main thread. The subscription is held in
     * compositeDisposable from DisposableViewModel. A Failure error is passed on as is; any other
     * error gives ERROR with no detail.
     */
    fun loadProfile() {
        compositeDisposable.add(profileRepository.profile()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doOnSubscribe { userLiveData.value = Data(DataState.LOADING) }
            .subscribe({ response ->
                userLiveData.value = Data(DataState.SUCCESS, response.user)
            }, {
                if (it is Failure) userLiveData.value = Data(DataState.ERROR, error = it)
                else userLiveData.value = Data(DataState.ERROR)
            })
        )
    }

    //сброс на первый шаг
    fun reset() {
        // The profile is reloaded first, then the stack is rebuilt with TRANSFER_INPUT as its only
        // entry.
        loadProfile()
        stepStack.clear()
        val initialStep: Step = Step.TRANSFER_INPUT
        stepStack.push(initialStep)
        stepState.value = initialStep
    }


    var cardNumber = String.emptyString()
    var phoneNumber = String.emptyString()
    var amount = String.emptyString()
    private var paymentId = String.emptyString()

    override val running get() = timer.running
    override val timeLeft get() = timer.timeLeft
    override val submitResult: LiveData<Data<Unit>> get() = confirmState
    /**
     * Points to the same LiveData as the request that resendCode would repeat.
     */
    override val resendResult: LiveData<Data<Unit>> get() = if (phoneMode) phoneTransferState else cardTransferState

    /**
     * Sends the stored card, phone and amount with the code. amount.toInt() relies on the amount
     * having passed validation in a request. On failure, the error handler shows the ApiFailure
     * message, or a fixed network-error text for other failures.
     */
    override fun submitCode(code: String) {
        val onError = ErrorCallback {  }

        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            stateFlow.update {
                it.copy(
                    loading = false,
                    errorMessage = (failure as? ApiFailure)?.msg ?: "Ошибка сети",
                )
            }
            onError.handler(failure)
        }) {
            confirmState.value = Data(DataState.LOADING)
            stateFlow.update { it.copy(loading = true) }
            profileRepository.confirmTransfer(
                onError,
                cardNumber,
                phoneNumber,
                amount.toInt(),
                confirmCode = code
            )
            // Loaded after confirmation, so userLiveData shows the profile as it stands after the
            // transfer.
            val profileResponse = profileRepository.loadCurrentProfile()

            // Clearing the stored inputs here means a later resend or submit has no transfer data
            // until a new request is made.
            cardNumber = String.emptyString()
            phoneNumber = String.emptyString()
            amount = String.emptyString()
            confirmState.value = Data(DataState.SUCCESS)
            stateFlow.update { it.copy(loading = false) }
            analytic.trackLogin()
            val initialStep: Step = Step.TRANSFER_CONFIRMED
            stepState.value = initialStep
            timer.stop()
            // The stack is left holding only TRANSFER_CONFIRMED, so the next goBack returns true.
            stepStack.clear()
            stepStack.push(initialStep)
            userLiveData.value = Data(DataState.SUCCESS, profileResponse.user)
        }
    }

    /**
     * Repeats the last request with the stored values; validation runs again and can fail if those
     * values were cleared.
     */
    override fun resendCode() {
        if (phoneMode) requestPhoneTransfer(phoneNumber, amount) else requestCardTransfer(cardNumber, amount)
    }

    override fun onCleared() {
        // Stops the timer before the ViewModel is torn down, so the countdown does not keep
        // running after the screen is gone.
        timer.stop()
        super.onCleared()
    }
}
