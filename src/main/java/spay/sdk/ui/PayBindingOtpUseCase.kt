/*
 * Runs the pay-binding OTP request by passing the cast body to PayBindingOtpBlock under the given
 * dispatcher.
 */
package spay.sdk.ui

import app.spay.PayBindingOtpBlock
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import spay.sdk.domain.model.request.PayBindingOtpRequestBody

internal class PayBindingOtpUseCase(
    private val sPayRepository: SPayRepository,
    private val sPaySdkReducer: spay.sdk.ui.SPaySdkReducer,
) : RequestExecutor() {
    override suspend fun execute(requestBody: Any, dispatcher: CoroutineDispatcher) {
        // Any other body type throws ClassCastException.
        val body = requestBody as PayBindingOtpRequestBody
        // The new Job means the block isn't a child of the caller's job.
        withContext(dispatcher + Job(), PayBindingOtpBlock(this@PayBindingOtpUseCase, body, dispatcher))
    }
}
