package spay.sdk.api.model

import android.content.Context
import spay.sdk.api.PaymentResult

/** One payment: the merchant's credentials, the bank invoice and order, and the merchant's callback. */
class SPaymentRequest(
    val context: Context,
    val apiKey: String,
    val bankInvoiceId: String,
    val orderNumber: String,
    val merchantLogin: String,
    val appPackage: String,
    val redirectUri: String = "",
    val callback: (PaymentResult) -> Unit
)
