package spay.sdk.domain.model.request

/** Pays the order with the chosen card; map carries extra client data (the IP). */
data class PaymentOrderRequestBody(
    val merchantOrderId: String,
    val merchantLogin: String,
    val orderId: String,
    val orderAmount: String,
    val sessionId: String? = null,
    val paymentId: Int? = null,
    val map: Map<String, String> = emptyMap()
)
