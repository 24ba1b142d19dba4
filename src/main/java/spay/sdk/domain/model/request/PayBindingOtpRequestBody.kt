package spay.sdk.domain.model.request

/** The one-time code the user typed to pay with a card being bound. */
data class PayBindingOtpRequestBody(val otp: String)
