/*
 * A payment result that carries the status of a payment token.
 */
package spay.sdk.ui

internal data class PaymentTokenResult(
    val paymentTokenStatus: PaymentTokenStatus
) : PaymentResult()
