/*
 * Runs a phone-based sign-up flow. It loads the available auth methods, requests a login code and
 * polls the login task until the code is confirmed. It then loads and saves the user profile and
 * can attach an existing card or move on to the data step. Input values and one Data state per
 * request live in LiveData fields, and `state` marks the current step. `submitCode`, `resendCode`,
 * `submitResult` and `resendResult` use `state` to choose between the login path and the card
 * path. Rx requests run on the io scheduler, deliver on the main thread and are added to
 * compositeDisposable, while the profile save runs in viewModelScope. `requestAuth` must succeed
 * before confirmation, because it stores the taskId that `requestAuthConfirm` and `checkError`
 * read.
 */
package ru.renrevo.app.ui.signup

import android.annotation.SuppressLint
import android.app.Application
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import cloud.galvenor.mobile_sdk.Galvenor
import app.analytics.ErrorHandler
import app.analytics.AnalyticsTracker
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.time.LocalDate
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.api.AuthApi
import app.api.PushTokenApi
import app.api.ShopsApi
import app.api.UserApi
import app.res.MainResourceIds
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.core.platform.SingleLiveEvent
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.app.domain.model.UserDataFailure
import ru.renrevo.app.ui.common.code.ConfirmCodeViewModel
import ru.renrevo.app.ui.common.code.ConfirmTimer
import ru.renrevo.common.di.TypeAuthorisation
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.common.extensions.md5
import ru.renrevo.core.model.auth.AuthMethodsEnum
import ru.renrevo.core.model.auth.AuthMethodsResponse
import ru.renrevo.core.model.auth.LoginCreateResponse
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.region.Region
import ru.renrevo.core.model.user.Gender
import ru.renrevo.core.model.user.User
import ru.renrevo.core.model.user.UserDate

/**
 * Suppresses the lint check on ignored Rx subscribe results, such as the subscription made in
 * init.
 */
@SuppressLint("CheckResult")
class SignUpViewModel @Inject constructor(
    private val app: Application,
    private val shopsRepository: ShopsApi,
    private val authRepository: AuthApi,
    private val profileRepository: UserApi,
    private val tokenRepository: PushTokenApi,
    private val validationService: InputValidator,
    private val timer: ConfirmTimer,
    private val errorHandler: ErrorHandler,
    private val prefs: SharedPreferences,
    private val analytic: AnalyticsTracker
) : DisposableViewModel(), ConfirmCodeViewModel {

    /**
     * Read only in getProfile, where a non-blank value replaces the one returned by the server.
     */
    private var name: String? = null
    private var email: String? = null

    /**
     * Filled by requestRegions, first with LOADING and then with SUCCESS carrying the list or
     * ERROR.
     */
    val regions = SingleLiveEvent<Data<List<Region>>>()

    /**
     * Holds the steps posted to `state`. AUTH_CONFIRM routes code submission and resend to the
     * login requests, and any other value routes them to the card requests.
     */
    enum class SignUpState {
        AUTH_CONFIRM_SUCCESS,
        CARD_CREATE,
        PROFILE_UPDATED,
        ALREADY_REGISTERED,
        DATA_FRAGMENT,
        AUTH_CONFIRM
    }

    /**
     * Set by selectExistingCard and selectNewCard, and read by submitCard.
     */
    enum class TargetCard {
        CARD_NEW,
        CARD_EXIST
    }

    val birthDate = MutableLiveData<LocalDate>()
    val region = MutableLiveData<Region>()
    val gender = MutableLiveData<Gender>()
    val targetCard = MutableLiveData<TargetCard>()
    val iAgreeWithUserTerms = MutableLiveData<Boolean>()
    /**
     * The validity setters change the current object in place, so they do nothing while the value
     * is null. Only setBirthDate creates a new instance.
     */
    val validation = MutableLiveData<CanCreateAccount>()
    /**
     * Text chosen by resolveAuthMethod to say whether the code arrives by call or by SMS.
     */
    val authHint = MutableLiveData<String>()
    /**
     * Login task id from the createLogin response. Confirmation and checkError fall back to an
     * empty string when it is null.
     */
    val taskId = MutableLiveData<String>()
    /**
     * MD5 of the SDK device UUID. Until the callback below fires, requestAuth sends an empty id.
     */
    val deviceId = MutableLiveData<String>()

    // Emits when the login task has to be checked for a failure reason.
    private val loadingSubject: PublishSubject<Unit> = PublishSubject.create()

    init {
        Galvenor.subscribeDeviceUuid { uuid ->
            deviceId.value = uuid.md5()
        }

        // Each signal from requestAuthConfirm runs checkError. The subject is completed in
        // onCleared.
        loadingSubject.subscribe { checkError() }
    }

    val loginCodeState = MutableLiveData<Data<Unit>>()
    val authMethodsState = MutableLiveData<Data<AuthMethodsResponse>>()
    /**
     * Exposed only through submitResult while state is AUTH_CONFIRM.
     */
    private val loginConfirmState = MutableLiveData<Data<Unit>>()
    private val cardCreateState = MutableLiveData<Data<Unit>>()
    private val verifCodeState = MutableLiveData<Data<Unit>>()
    val profileUpdateState = MutableLiveData<Data<Unit>>()
    val userState = MutableLiveData<Data<User>>()

    /**
     * Raw user input starts empty, so the validators reject it until the setters store a value.
     */
    private var cardNumber: String = String.emptyString()
    private var phone: String = String.emptyString()
    private var authConfirmCode: String = String.emptyString()
    /**
     * Set after a successful addCard, or from the profile's cards in getProfile.
     */
    private var userCardNumber: String = String.emptyString()

    val state = MutableLiveData<SignUpState>()


    /**
     * Builds a new flag set with dateBirth true and copies the other flags. If validation was
     * null, region, name and mail become null.
     */
    fun setBirthDate(data: LocalDate) {
        birthDate.value = data
        validation.value = CanCreateAccount(
            validation.value?.region,
            validation.value?.name,
            true,
            validation.value?.mail
        )
    }

    /**
     * Validates the stored card number before any request. On success the number is kept as the
     * user's card. On failure only Failure errors are passed on, and any other error becomes null.
     */
    private fun requestAddCard() {
        if (!validationService.isCardNumber(cardNumber)) {
            cardCreateState.value = Data(DataState.ERROR, error = UserDataFailure.WrongCardNumber())
            return
        }
        compositeDisposable.add(
            profileRepository.addCard(cardNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    cardCreateState.value = Data(DataState.LOADING)
                }
                .subscribe({
                    userCardNumber = cardNumber
                    cardCreateState.value = Data(DataState.SUCCESS)
                },
                    {
                        cardCreateState.value = Data(
                            DataState.ERROR,
                            error = if (it is Failure) it else null
                        )
                    })
        )
    }

    /**
     * Marks a pending login status that should be polled again.
     */
    private inner class RetryConditionException : Exception()
    /**
     * Marks a login task that ended without success, so the server must be asked for the reason.
     */
    private inner class NeedCheckErrorException : Exception()

    /**
     * Validates the code, then polls the login task using the server's retry count and interval.
     * It then fetches the login result and syncs the push token. The new-user flag decides which
     * state is posted.
     */
    private fun requestAuthConfirm() {
        if (!validationService.isSmsCode(authConfirmCode)) {
            loginConfirmState.value =
                Data(DataState.ERROR, error = UserDataFailure.WrongCode())
            return
        }
        /**
         * Captured here because the Completable from flatMapCompletable carries no value to the
         * success callback.
         */
        var newUser = false
        compositeDisposable.add(
            loginWaitWithRetry(
                taskId.value ?: String.emptyString(),
                authConfirmCode,
                authMethodsState.value?.data?.settings?.tryRepeat,
                authMethodsState.value?.data?.settings?.interval
            )
                .flatMap {
                    authRepository.loginSuccess(it.data.taskId)
                }.flatMapCompletable {
                    newUser = it
                    // Runs after login and before success is reported, so a failed sync goes to
                    // the error branch.
                    tokenRepository.syncToken()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loginConfirmState.value = Data(DataState.LOADING)
                }
                .subscribe({
                    loginConfirmState.value = Data(DataState.SUCCESS)
                    if (newUser) {
                        // postValue delivers later, so saveAuthorisation below runs before
                        // observers see the new state.
                        state.postValue(SignUpState.AUTH_CONFIRM_SUCCESS)
                    } else {
                        state.postValue(SignUpState.ALREADY_REGISTERED)
                    }
                    saveAuthorisation(TypeAuthorisation.COMPLETE)
                },
                    {
                        when (it) {
                            is NeedCheckErrorException -> {
                                // The error here has no cause. checkError then writes the server's
                                // reason into loginCodeState.
                                loginConfirmState.value = Data(DataState.ERROR)
                                loadingSubject.onNext(Unit)
                            }
                            else -> {
                                loginConfirmState.value =
                                    Data(
                                        DataState.ERROR,
                                        error = if (it is Failure) it else null
                                    )
                            }
                        }

                    })
        )
    }

    /**
     * Asks the server why the task failed. Both outcomes produce an ERROR with LoginFailure, whose
     * message comes from the response or from the throwable.
     */
    private fun checkError() {
        compositeDisposable.add(
            authRepository.loginFailure(taskId.value ?: String.emptyString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loginCodeState.value =
                        Data(
                            DataState.ERROR,
                            error = UserDataFailure.LoginFailure(it?.data?.message)
                        )
                },
                    {
                        loginCodeState.value =
                            Data(
                                DataState.ERROR,
                                error = UserDataFailure.LoginFailure(it.message)
                            )
                    })
        )
    }

    /**
     * Chooses the method to send and sets the hint and ConfirmTimer.secondsLeft. For example, with
     * forceSmsFallback false and the first method CALL with wait 30, it returns CALL's value,
     * shows the call hint and sets 30 seconds. If that entry has a null wait, it sets 60. If there
     * is no entry for the chosen method, the seconds stay unchanged.
     */
    private fun resolveAuthMethod(
        forceSmsFallback: Boolean,
    ): String {
        var targetMethod = AuthMethodsEnum.SMS
        if (forceSmsFallback) {
            authHint.value = app.resources.getString(
                MainResourceIds.auth_hint_sms)
        } else {
            val firstMethod =
                authMethodsState.value?.data?.authMethods?.firstOrNull()

            if (firstMethod != null) {
                targetMethod = firstMethod.type
                if (firstMethod.type == AuthMethodsEnum.CALL) {
                    authHint.value = app.resources.getString(
                        MainResourceIds.auth_hint_call)
                } else {
                    authHint.value = app.resources.getString(
                        MainResourceIds.auth_hint_sms)
                }
            } else {
                authHint.value = app.resources.getString(
                    MainResourceIds.auth_hint_sms)
            }
        }

        // The timer length comes from the entry whose type matches the chosen method, not
        // necessarily the first entry.
        authMethodsState.value?.data?.authMethods?.let {
            val selectedMethod = it.firstOrNull { el -> el?.type == targetMethod }
            if (selectedMethod != null) {
                ConfirmTimer.secondsLeft = selectedMethod.wait?.toLong() ?: 60L
            }
        }
        return targetMethod.value
    }

    // Polls the login task: pending statuses are retried with a delay until the attempts run out.
    private fun loginWaitWithRetry(
        taskId: String,
        rawCode: String,
        maxRetries: Int?,
        delayRetriesSecond: Double?,
    ): Single<LoginCreateResponse> {
        // Created once per call, so the count survives every resubscription that retryWhen makes.
        val attemptCounter = AtomicInteger(0)

        val source = authRepository.createLoginByCode(taskId, rawCode)

        // Only "completed" passes through. "invalidCode" fails at once, "expired" and "failed"
        // lead to checkError, and any other status schedules a retry.
        return source
            .doOnSuccess { response ->
                when (response.data.status) {
                    "completed" -> return@doOnSuccess
                    "invalidCode" -> throw UserDataFailure.WrongCode(response.data.message)
                    "expired", "failed" -> throw NeedCheckErrorException()
                    else -> throw RetryConditionException()
                }
            }
            .retryWhen { errorStream ->
                errorStream.flatMap { error ->
                    when (error) {
                        is RetryConditionException -> {
                            // With maxRetries null, the limit is 5. Pending responses 1 to 4
                            // retry, and the fifth gives up with NeedCheckErrorException.
                            if (attemptCounter.incrementAndGet() >= (maxRetries ?: 5)) {
                                Flowable.error<Unit>(NeedCheckErrorException())
                            } else {
                                Flowable.just(Unit)
                            }
                        }
                        else -> {
                            // WrongCode, NeedCheckErrorException and request errors end polling
                            // without a retry.
                            Flowable.error<Unit>(error)
                        }
                    }
                }.delay(
                    ((delayRetriesSecond ?: 1.0) * 1000)
                        .toLong(),
                    TimeUnit.MILLISECONDS
                )
            }
    }

    /**
     * Timer values are passed straight through from the shared ConfirmTimer.
     */
    override val running: LiveData<Boolean>
        get() = timer.running

    override val timeLeft: LiveData<Long>
        get() = timer.timeLeft

    /**
     * region and name are var so the validity setters can change them in place. dateBirth and mail
     * can only be set when the object is built.
     */
    class CanCreateAccount(
        var region: Boolean?,
        var name: Boolean?,
        val dateBirth: Boolean?,
        val mail: Boolean?,
    )


    fun showDataStep() {
        state.value = SignUpState.DATA_FRAGMENT
    }

    /**
     * Validates the phone, then resolves the method, which also sets the hint and timer length. It
     * then creates the login. resendCode passes true to force SMS.
     */
    fun requestAuth(methodsSMS: Boolean = false) {
        if (!validationService.isPhone(phone)) {
            loginCodeState.value = Data(
                DataState.ERROR,
                error = UserDataFailure.WrongPhoneNumber()
            )
            return
        }
        val resolvedAuthMethod = resolveAuthMethod(methodsSMS)

        compositeDisposable.add(
            authRepository.createLogin(
                phone,
                resolvedAuthMethod,
                deviceId.value ?: String.emptyString()
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    loginCodeState.value = Data(DataState.LOADING)
                }
                .subscribe({
                    // Stored for confirmation and failure lookup.
                    taskId.value = it?.data?.taskId
                    loginCodeState.value = Data(DataState.SUCCESS)
                    // Started after resolveAuthMethod has set the countdown length.
                    timer.start()
                    state.postValue(SignUpState.AUTH_CONFIRM)
                },
                    {
                        // Any error that is not a Failure becomes UnknownFailure here, whereas the
                        // other requests use null.
                        loginCodeState.value = Data(
                            DataState.ERROR,
                            error = if (it is Failure) it else UnknownFailure
                        )
                    })
        )

    }


    /**
     * Needs a user loaded by getProfile, a non-blank name and a selected region. It writes the
     * inputs into that user object, then saves it in a coroutine. A null mail is stored as an
     * empty string, and gender and birth date are written only if they are set.
     */
    fun requestProfileUpdate(mail: String?, name: String) {
        val user = userState.value?.data

        if (user == null) {
            profileUpdateState.value = Data(DataState.ERROR)
            return
        }

        if (name.isBlank()) {
            profileUpdateState.value =
                Data(DataState.ERROR, error = UserDataFailure.EmptyName())
            return
        } else if (region.value == null) {
            profileUpdateState.value =
                Data(DataState.ERROR, error = UserDataFailure.EmptyRegion())
            return
        }
        user?.firstName = name
        user?.region = region.value
        user?.email = mail ?: ""
        gender.value?.let { user?.gender = it }
        birthDate.value?.let { birthDate -> user?.birthDate = UserDate(birthDate) }

        val errorCallback = ErrorCallback { }
        // The lambda passed to errorHandler.exceptionHandler marks both userState and
        // profileUpdateState as ERROR with the thrown value.
        viewModelScope.launch(context = errorHandler.exceptionHandler {
            userState.value = Data(DataState.ERROR, error = it)
            profileUpdateState.value = Data(DataState.ERROR, error = it)
        }) {
            profileUpdateState.value = Data(DataState.LOADING)
            val response = user?.let { profile -> profileRepository.saveProfile(profile, errorCallback) }
            profileUpdateState.value = Data(DataState.SUCCESS)

            // userState is replaced with the user from the save response, not the object edited
            // above.
            userState.value = Data(DataState.SUCCESS, response?.user)
            state.postValue(SignUpState.PROFILE_UPDATED)
        }
    }

    /**
     * Loads the methods and settings that resolveAuthMethod and requestAuthConfirm read. Without
     * them the SMS default, 5 attempts and a 1 second interval apply.
     */
    fun authLoginSettings() {
        compositeDisposable.add(
            authRepository.getAuthMethods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    authMethodsState.value = Data(DataState.LOADING)
                }
                .subscribe(
                    {
                        authMethodsState.value = Data(DataState.SUCCESS, it)
                    }, {
                        authMethodsState.value = Data(
                            DataState.ERROR,
                            error = if (it is Failure) it else null
                        )
                    })
        )
    }

    /**
     * Non-Failure errors are reported with a null error.
     */
    fun requestRegions() {
        compositeDisposable.add(
            shopsRepository
                .regions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { regions.value = Data(DataState.LOADING) }
                .subscribe({
                    regions.value = Data(DataState.SUCCESS, it)
                }, {
                    regions.value = Data(
                        DataState.ERROR,
                        error = if (it is Failure) {
                            it
                        } else {
                            null
                        }
                    )
                })
        )
    }

    /**
     * Only forwards the type to analytics.
     */
    fun saveAuthorisation(type: TypeAuthorisation){
        analytic.trackAuthorisation(type)
    }

    fun setGender(gender: Gender) {
        this.gender.value = gender
    }

    fun setCardNumber(s: String) {
        this.cardNumber = s
    }

    /**
     * An existing card is checked and added, and a new card moves to the data step. No choice does
     * nothing.
     */
    fun submitCard() {
        when (targetCard.value) {
            TargetCard.CARD_EXIST -> requestAddCard()
            TargetCard.CARD_NEW -> {
                showDataStep()
            }
            else -> {}
        }
    }

    fun setPhoneNumber(newText: String) {
        this.phone = newText
    }

    val cardCreateStateLiveData: MutableLiveData<Data<Unit>>
        get() = cardCreateState

    fun setNameValidity(isCheck: Boolean) {
        // Changes the object in place without setting the LiveData value.
        validation.value?.name = isCheck
    }

    val verifCodeStateLiveData: MutableLiveData<Data<Unit>>
        get() = verifCodeState

    fun setRegionValidity(isCheck: Boolean) {
        validation.value?.region = isCheck
    }

    /**
     * switchMap changes its source on each change of state. Each read of this property builds a
     * new mapped LiveData.
     */
    override val submitResult: LiveData<Data<Unit>>
        get() = state.switchMap {
            if (it == SignUpState.AUTH_CONFIRM) {
                loginConfirmState
            } else {
                verifCodeStateLiveData
            }
        }

    fun setAgreement(b: Boolean) {
        iAgreeWithUserTerms.value = b
    }

    /**
     * Resend results come from the login code request in AUTH_CONFIRM and from card creation
     * otherwise.
     */
    override val resendResult: LiveData<Data<Unit>>
        get() = state.switchMap {
            if (it == SignUpState.AUTH_CONFIRM) {
                loginCodeState
            } else {
                cardCreateStateLiveData
            }
        }

    fun selectExistingCard() {
        targetCard.value = TargetCard.CARD_EXIST
    }

    fun selectNewCard() {
        targetCard.value = TargetCard.CARD_NEW
    }

    /**
     * The code is always stored, but it is confirmed only during AUTH_CONFIRM.
     */
    override fun submitCode(code: String) {
        this.authConfirmCode = code
        if (state.value == SignUpState.AUTH_CONFIRM)
            requestAuthConfirm()
    }

    /**
     * During login, the resend forces SMS. Otherwise it repeats the card request with the stored
     * number.
     */
    override fun resendCode() {
        if (state.value == SignUpState.AUTH_CONFIRM) {
            requestAuth(true)
        } else {
            requestAddCard()
        }
    }

    /**
     * Updates the hint and timer length without sending any request.
     */
    fun refreshAuthHint() {
        resolveAuthMethod(false)
    }

    /**
     * Loads the profile and replaces email and first name with locally held non-blank values. It
     * also records the user's card.
     */
    fun getProfile() {
        compositeDisposable.add(
            profileRepository.profile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    userState.value = Data(DataState.LOADING)
                }
                .subscribe({
                    if (!email.isNullOrBlank()) {
                        it.user.email = email
                    }
                    if (!name.isNullOrBlank()) it.user.firstName = name
                    if (it.user.cards.isNotEmpty()) {
                        // Prefers the master card. For example, with cards A and B where B is
                        // master the result is B, and with no master card it is A.
                        userCardNumber = it.user.cards.find { card -> card.isMaster }?.card
                            ?: it.user.cards.first().card
                    }
                    userState.value = Data(DataState.SUCCESS, it.user)

                }, {
                    userState.value =
                        Data(DataState.ERROR, error = if (it is Failure) it else null)
                })
        )
    }

    /**
     * Stops the countdown and completes the subject, which ends the checkError subscription,
     * before the base class clears.
     */
    override fun onCleared() {
        timer.stop()
        loadingSubject.onComplete()
        super.onCleared()
    }
}
