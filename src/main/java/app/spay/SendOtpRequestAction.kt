package app.spay

import kotlinx.coroutines.X_2
import spay.sdk.domain.model.request.PayBindingOtpRequestBody
import spay.sdk.ui.AuthViewModel
import spay.sdk.ui.PaymentViewModel3

class SendOtpRequestAction(
    private val viewModel: AuthViewModel
) {
    suspend fun execute() {
        // Throws ClassCastException unless dataContract is a PaymentViewModel3, before any request
        // is sent.
        viewModel.payBindingOtpUseCase.execute(
            PayBindingOtpRequestBody(
                (viewModel.dataContract as PaymentViewModel3).otpRequestValue()
            ),
            X_2.b()
        )
    }
}
