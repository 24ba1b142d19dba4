package spay.sdk.domain.model.request

/** Asks the bank to send a one-time code that confirms binding a card, for the code request it names. */
data class CreateBindingOtpRequestBody(val otpId: String)
