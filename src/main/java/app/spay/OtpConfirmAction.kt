/*
 * Confirms a binding OTP and turns the API result into a screen event for the reducer held in
 * dependencies.tag. It first posts a loading state and then awaits confirmBindingOtp. Success
 * becomes an OTP state built with count 0. A no-internet failure becomes a retry flow that reruns
 * the request through BindingRetryAction, and any other failure goes through
 * confirmationOneTimePasswordState.
 */
package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.otp.confirmationOneTimePasswordState
import spay.sdk.ui.ErrorDialogAction
import spay.sdk.ui.ErrorResult
import ui.OtpFailed
import ui.OtpLoading
import ui.OtpRequest
import ui.OtpStateEvent
import spay.sdk.ui.PaymentApiImpl
import spay.sdk.ui.RetryFlow
import spay.sdk.ui.ScreenEvent
import ui.SdkDependencies
import spay.sdk.ui.SdkReducerImpl

class OtpConfirmAction(
    private val dependencies: SdkDependencies,
    private val request: OtpRequest,
    private val dispatcher: CoroutineDispatcher,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (dependencies.tag as SdkReducerImpl).handleAction(OtpStateEvent(OtpLoading, request.details))
        // The loading event has already been dispatched before this call suspends.
        val response = (dependencies.paymentApi as PaymentApiImpl).confirmBindingOtp(request.requestBody)
        val qb: ScreenEvent = when (response) {
            is ContentResponse.Failure -> {
                when (response.error) {
                    is ErrorEntity.NoInternet ->
                        ErrorResult(RetryFlow(BindingRetryAction(dependencies, request, dispatcher)))
                    else -> {
                        val body = request.otpText
                        // If the error is an ApiError whose code parses as an integer, that number
                        // becomes the count. A non-numeric or null code, or any other error type,
                        // falls back to 2. For example, code "5" gives 5 and "E1" gives 2.
                        val count = (response.error as? ErrorEntity.ApiError)?.errorCode
                            ?.toIntOrNull() ?: 2
                        val state = confirmationOneTimePasswordState(body, count)
                        // Only loading or failed OTP states are sent back as state events. Any
                        // other state shows an error dialog for the original error.
                        when (state) {
                            is OtpLoading, is OtpFailed -> OtpStateEvent(state, request.details)
                            else -> ErrorDialogAction(response.error)
                        }
                    }
                }
            }

            is ContentResponse.Success ->
                OtpStateEvent(confirmationOneTimePasswordState(request.otpText, 0), request.details)
        }
        // Every branch ends here, so the reducer that got the loading event gets exactly one
        // follow-up event.
        dependencies.tag.handleAction(qb)
    }
}
