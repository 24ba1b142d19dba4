/*
 * Sends a pay-binding OTP request carrying the payment view model's OTP request value, passing
 * Dispatchers.IO to the use case.
 */
package app.spay

import kotlinx.coroutines.Dispatchers
import spay.sdk.domain.model.request.PayBindingOtpRequestBody
import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.PaymentViewModel3

class SendOtpRequestAction(
    private val viewModel: AuthViewModel
) {
    suspend fun execute() {
        // The cast throws unless the data contract is a PaymentViewModel3.
        viewModel.payBindingOtpUseCase.execute(
            PayBindingOtpRequestBody(
                (viewModel.dataContract as PaymentViewModel3).otpRequestValue()
            ),
            Dispatchers.IO
        )
    }
}
