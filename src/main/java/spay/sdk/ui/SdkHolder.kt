package spay.sdk.ui

import spay.sdk.api.PaymentResult
import spay.sdk.api.model.SPaymentRequest

/** The payment in progress, handed from SPaySdkApp.pay to the SDK's screens. */
object SdkHolder {
    var request: SPaymentRequest? = null
    var paymentCallback: ((PaymentResult) -> Unit)? = null
}
