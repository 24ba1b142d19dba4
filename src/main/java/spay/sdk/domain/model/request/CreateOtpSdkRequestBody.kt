package spay.sdk.domain.model.request

/** Asks the bank to send a one-time code for paying the order with the given card. */
data class CreateOtpSdkRequestBody(val orderId: String, val phoneNumber: String, val paymentId: Int)
