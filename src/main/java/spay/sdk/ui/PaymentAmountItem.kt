/*
 * Holds a payment amount for display, with an optional earlier amount and details.
 */
package spay.sdk.ui

data class PaymentAmountItem(
    val amount: SpayCardInfo,
    val longAmount: Long,
    val oldAmount: SpayCardInfo? = null,
    val details: SpayCardInfo? = null,
)
