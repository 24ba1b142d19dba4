package ui

import app.spay.OtpConfirmAction
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import spay.sdk.ui.CommonRepository
import spay.sdk.ui.SPaySdkReducer

/** Checks a typed one-time code at the bank ([paymentApi]) and hands the outcome to the reducer ([tag]). */
class SdkDependencies(val tag: SPaySdkReducer, val paymentApi: CommonRepository) {
    suspend fun execute(request: OtpRequest, dispatcher: CoroutineDispatcher) =
        withContext(dispatcher) { OtpConfirmAction(this@SdkDependencies, request, dispatcher).invoke(this) }
}
