package spay.sdk.domain.model.request

/** Pays the order online with the chosen card; createSbpToken keeps the card for the fast payments system. */
data class PayOnlineRequestBody(
    val sessionId: String,
    val merchantLogin: String,
    val merchantId: String?,
    val paymentId: Int,
    val orderId: String,
    val createSbpToken: Boolean,
    val fraudMonitoringData: String?,
    val isSelected: Boolean?,
    val index: Int?
)
