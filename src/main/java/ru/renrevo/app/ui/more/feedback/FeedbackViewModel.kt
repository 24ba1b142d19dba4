/*
 * Keeps the state of the feedback form and sends the finished form. Each setter stores its input
 * and then recomputes sendEnabled through isFormValid, so the send button follows the latest
 * input. On SendMessage the stored values, the device details and the attached images encoded as
 * base64 are packed into FeedbackFormData and sent in a coroutine. While this runs, uiState
 * carries the loading flag and effects delivers success or failure. Profile email and phone are
 * loaded through Rx by refreshProfileContactData; selectDefaultMethod and selectMethod read
 * whatever has arrived by the time they are called.
 */
package ru.renrevo.app.ui.more.feedback

import io.reactivex.schedulers.Schedulers
import android.os.Build
import android.util.Patterns
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import app.api.FeedbackApi
import app.api.UserApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.analytics.ErrorHandler
import app.callback.ErrorCallback
import java.io.File
import javax.inject.Inject
import ru.renrevo.app.core.extension.decodeScaled
import ru.renrevo.app.core.extension.toBase64
import ru.renrevo.app.core.platform.DisposableViewModel
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.data.service.InputValidator
import ru.renrevo.app.domain.model.Data
import ru.renrevo.common.di.TypeFeedback
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.feedback.FeedbackFormData
import ru.renrevo.core.model.feedback.Type

class FeedbackViewModel @Inject constructor(
    private val feedbackRepository: FeedbackApi,
    private val validationService: InputValidator,
    private val formattingService: DateFormatter,
    private val profileRepository: UserApi,
    private val errorHandler: ErrorHandler,
    private val analytic: AnalyticsTracker
) : DisposableViewModel() {

    val contactEnabled = MutableLiveData<Boolean>()
    val selectedMethod = MutableLiveData<FeedbackMethod>()
    private val state = MutableStateFlow(FeedbackStates())
     val uiState: StateFlow<FeedbackStates> = state.asStateFlow()

    /**
     * A rendezvous channel, so each send suspends until a collector of effects takes the value.
     */
    private val effectChannel = Channel<FeedbackEffect>()
     val effects = effectChannel.receiveAsFlow()

    val feedbackType = MutableLiveData<Type>()
    val messageText = MutableLiveData<String>()
    val attachedImages: MutableLiveData<ArrayList<File>> = MutableLiveData()
    private val enteredEmail = MutableLiveData<String>()
    private val enteredPhone = MutableLiveData<String>()

    /**
     * Written from the Rx callback in refreshProfileContactData, which may run off the main
     * thread.
     */
    @Volatile
    private var profileEmail = ""
    @Volatile
    private var profilePhone = ""

    val sendEnabled = MutableStateFlow(false)

    private val sendResult = MutableLiveData<Data<Boolean>>()

    fun onAction(action: FeedbackAction) {
        when (action) {
            is FeedbackAction.SendMessage -> sendFeedback()
        }
    }


    private fun sendFeedback() {
        val onError = ErrorCallback { _: Failure -> }
        // Fields that were never set fall back to type 0 and an empty body; email and phone are
        // null if never entered, or "" after invalid input or reset.
        val formData = FeedbackFormData(
            type = feedbackType.value?.id ?: 0,
            body = messageText.value ?: "",
            files = encodeAttachedImages(),
            email = enteredEmail.value,
            phone = enteredPhone.value,
            mobileOS = PLATFORM,
            mobileModel = getDeviceName(),
            mobileVersion = Build.VERSION.RELEASE
        )
        viewModelScope.launch(errorHandler.exceptionHandler { failure ->
            onError.handler(failure)
            state.update {
                it.copy(
                    loadingSendMessageButton = false
                )
            }
            // Channel.send suspends, so the snackbar effect is sent from a separate coroutine
            // inside the failure handler.
            viewModelScope.launch { effectChannel.send(FeedbackEffect.ShowSnackBar(failure)) }
        }) {
            state.update {
                it.copy(
                    loadingSendMessageButton = true
                )
            }
            feedbackRepository.sendFeedback(error = onError, data = formData)
            // Because the channel is rendezvous, tracking the event and clearing the loading flag
            // both wait until the success effect has been collected.
            effectChannel.send(FeedbackEffect.SuccessSendFormMessage)
            trackEvent(TypeFeedback.SENT)
            state.update {
                it.copy(
                    loadingSendMessageButton = false
                )
            }
        }
    }

    private fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        // The check is case-sensitive: maker "maker" with model "maker X1" gives "Maker X1", while
        // model "Z5" gives "Maker Z5".
        return if (model.startsWith(manufacturer)) {
            capitalize(model)
        } else {
            capitalize(manufacturer) + " " + model
        }
    }

    /**
     * Returns "" for null or empty input and leaves an uppercase first letter as it is, so "abc"
     * becomes "Abc" and "Abc" stays "Abc".
     */
    private fun capitalize(s: String?): String {
        return if (s.isNullOrEmpty()) {
            ""
        } else {
            val first = s[0]
            if (Character.isUpperCase(first)) {
                s
            } else {
                first.uppercaseChar() + s.substring(1)
            }
        }
    }

    private fun encodeAttachedImages(): ArrayList<String> {
        // Files for which decodeScaled returns null are dropped from the list, and a null list
        // gives an empty one.
        return attachedImages.value?.mapNotNull { file -> decodeScaled(file)?.toBase64() }
            ?.let { ArrayList(it) } ?: arrayListOf()
    }

    fun refreshProfileContactData() {
        compositeDisposable.add(
            profileRepository.observeProfile()
                .subscribeOn(Schedulers.io())
                .subscribe({ profile ->
                    profileEmail = profile.user.email ?: ""
                    profilePhone = profile.user.phone
                }, { })
        )
    }

    fun setContactEnabled(isEnable: Boolean) {
        contactEnabled.value = isEnable
        // Enabling contact selects no method, so the form stays invalid until selectMethod or
        // selectDefaultMethod is called.
        if (!isEnable) selectedMethod.value = null
        sendEnabled.value = isFormValid()
    }

    fun selectDefaultMethod() {
        // PHONE is chosen whenever the profile has no email, even if the profile phone is empty as
        // well.
        if (profileEmail.isNotEmpty()) {
            selectMethod(FeedbackMethodType.EMAIL)
        } else {
            selectMethod(FeedbackMethodType.PHONE)
        }
    }

    fun selectMethod(type: FeedbackMethodType) {
        // The profile contacts are copied at this moment, so a profile that loads later does not
        // change a method that is already selected.
        selectedMethod.value =
            FeedbackMethod(type = type, profileEmail = profileEmail, profilePhone = profilePhone)
        sendEnabled.value = isFormValid()
    }

    fun setFeedbackType(type: Type) {
        feedbackType.value = type
        sendEnabled.value = isFormValid()
    }

    fun setMessage(text: String, attachImageList: ArrayList<File>) {
        messageText.value = text
        attachedImages.value = attachImageList
        sendEnabled.value = isFormValid()
    }

    fun setEnteredEmail(email: String) {
        // Invalid input such as "user@" is stored as "", which makes the form invalid while the
        // email method is selected.
        if (email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            enteredEmail.value = email
        } else {
            enteredEmail.value = ""
        }
        sendEnabled.value = isFormValid()
    }

    fun setEnteredPhone(phone: String) {
        val formattedPhone = formattingService.formatPhone(phone)
        // The emptiness check looks at the raw input, but the format check and the stored value
        // use the formatted phone.
        if (phone.isNotEmpty() && validationService.isPhone(formattedPhone)) {
            enteredPhone.value = formattedPhone
        } else {
            enteredPhone.value = ""
        }
        sendEnabled.value = isFormValid()
    }

    private fun isFormValid(): Boolean {
        if (feedbackType.value == null) return false
        // The message needs at least two characters: "a" fails and "ok" passes, and a null message
        // counts as length 0.
        if ((messageText.value?.length ?: 0) <= 1) return false
        // When contact is disabled or was never set, the contact fields are not checked.
        if (contactEnabled.value == true) {
            // With contact enabled, a method must be chosen and its field filled
            when (selectedMethod.value?.type) {
                FeedbackMethodType.EMAIL -> if (enteredEmail.value.isNullOrEmpty()) return false
                FeedbackMethodType.PHONE -> if (enteredPhone.value.isNullOrEmpty()) return false
                else -> return false
            }
        }
        return true
    }

    fun trackEvent(type: TypeFeedback) {
        analytic.trackFeedback(type)
    }

    /**
     * The loading state, the effects and the profile contacts are kept; the attachments become an
     * empty list rather than null.
     */
    fun reset() {
        contactEnabled.value = false
        selectedMethod.value = null
        feedbackType.value = null
        messageText.value = null
        attachedImages.value = ArrayList()
        enteredEmail.value = ""
        enteredPhone.value = ""
        sendEnabled.value = false
        sendResult.value = null
    }

    companion object {
        const val PLATFORM = "Android"
    }
}
