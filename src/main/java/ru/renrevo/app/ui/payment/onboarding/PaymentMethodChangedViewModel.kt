/*
 * Supplies the text content for the payment-method-changed onboarding sheet and records when that
 * onboarding was shown automatically. On creation it copies the title, subtitle and list items
 * from the helper repository's current state into a StateFlow that the screen observes. The sheet
 * calls setOnboardingShowed after its view is created. Both coroutines run in viewModelScope,
 * where the error handler's exception handler wraps an empty callback.
 */
package ru.renrevo.app.ui.payment.onboarding

import androidx.lifecycle.viewModelScope
import app.callback.ErrorCallback
import app.analytics.ErrorHandler
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.renrevo.data.repository.HelperRepository
import ru.renrevo.data.repository.PaymentRepository
import ru.renrevo.app.core.platform.BaseViewModel

class PaymentMethodChangedViewModel @Inject constructor(
    private val errorHandler: ErrorHandler,
    private val helperRepository: HelperRepository,
    private val paymentRepository: PaymentRepository
) : BaseViewModel() {


    private val mutableState = MutableStateFlow(PaymentMethodChangedState())
    val state = mutableState.asStateFlow()

    init {
        getTexts()
    }

    /**
     * This reads only the current snapshot of the helper state, not any later updates; if content,
     * description or details is missing, the matching fields in the state become null.
     */
    private fun getTexts() {
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler { onError.handler(it) }) {
            val data = helperRepository.helperState().value?.content()
            mutableState.update {
                val description = data?.description()
                it.copy(
                    onboardingTitle = description?.title(),
                    onboardingSubtitle = description?.subtitle(),
                    listItems = data?.details()?.items()
                )
            }
        }
    }

    fun setOnboardingShowed(autostart: Boolean?) {
        // Only an explicit true reaches the repository; null from missing arguments is treated the
        // same as false.
        if (autostart != true)
            return
        val onError = ErrorCallback {}
        viewModelScope.launch(errorHandler.exceptionHandler { onError.handler(it) }) {
            paymentRepository.markOnboardingShowed(onError)
        }
    }
}
