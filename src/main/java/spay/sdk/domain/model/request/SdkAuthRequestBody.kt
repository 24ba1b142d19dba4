package spay.sdk.domain.model.request

/** Sign-in of the SDK at the bank for one invoice. */
data class SdkAuthRequestBody(val apiKey: String, val merchantLogin: String, val orderId: String, val authMethod: AuthMethod) {
    enum class AuthMethod { SBOL }
}
