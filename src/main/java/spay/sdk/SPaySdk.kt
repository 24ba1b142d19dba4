package spay.sdk

import android.content.Context
import spay.sdk.api.SPayMethod
import spay.sdk.api.SdkReadyCheckResult
import spay.sdk.api.model.SPaymentRequest

/** What the merchant app calls once the SDK is initialized. */
interface SPaySdk {
    fun isReadyForSPaySdk(context: Context, callback: (SdkReadyCheckResult) -> Unit)

    fun pay(method: SPayMethod, request: SPaymentRequest)
}
