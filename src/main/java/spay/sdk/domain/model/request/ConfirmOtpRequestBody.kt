package spay.sdk.domain.model.request

/** The one-time code the user typed for paying the order, in the session it was sent in. */
data class ConfirmOtpRequestBody(val sessionId: String, val orderId: String, val otp: String)
