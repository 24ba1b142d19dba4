/*
 * A function object that, when invoked, starts a coroutine in the view model's scope. That
 * coroutine passes an OTP-creation request for the given ID, with error display enabled, to the
 * view model's OTP requester on Dispatchers.IO.
 */
package app.spay

import androidx.lifecycle.viewModelScope
import core.OtpRequestWrapper
import spay.sdk.ui.PaymentViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import spay.sdk.domain.model.request.CreateBindingOtpRequestBody

/**
 * Запускает в viewModelScope отправку запроса на создание OTP для привязки.
 */
class CreateBindingOtpLauncher(
    private val holder: PaymentViewModel2,
    private val otpId: String,
) : Function0<Unit> {
    /**
     * Returns at once. The request runs in viewModelScope and is cancelled if the view model is
     * cleared.
     */
    override fun invoke() {
        holder.viewModelScope.launch {
            val repository = holder.otpRequester
            val request = OtpRequestWrapper(
                body = CreateBindingOtpRequestBody(otpId),
                showError = true,
            )
            repository.request(request, Dispatchers.IO)
        }
    }
}
