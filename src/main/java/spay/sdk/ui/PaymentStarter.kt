/*
 * Static entry point that starts a payment through the given SPaySdk, always with
 * SPayMethod.WithBonuses. It packs the arguments into an SPaymentRequest, and the result arrives
 * later through callback.
 */
package spay.sdk.ui

import android.content.Context
import spay.sdk.SPaySdk
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPayMethod
import spay.sdk.api.model.SPaymentRequest

object PaymentStarter {
    @JvmStatic
    fun startPayment(
        sPaySdk: SPaySdk,
        context: Context,
        apiKey: String,
        merchantLogin: String,
        bankInvoiceId: String,
        orderNumber: String,
        appPackage: String,
        callback: (PaymentResult) -> Unit,
    ) {
        // The request receives the arguments in this positional order, not in the order of this
        // method's parameters, with an empty string just before callback.
        sPaySdk.pay(
            SPayMethod.WithBonuses,
            SPaymentRequest(
                context, apiKey, bankInvoiceId, orderNumber,
                merchantLogin, appPackage, "", callback
            )
        )
    }
}
