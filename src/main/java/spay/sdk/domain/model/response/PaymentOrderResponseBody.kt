package spay.sdk.domain.model.response

/** The bank's answer to a payment order: the invoice and whether it is paid. */
data class PaymentOrderResponseBody(val orderId: String, val status: String) {
    val isPaid: Boolean get() = status == "PAID"
}
