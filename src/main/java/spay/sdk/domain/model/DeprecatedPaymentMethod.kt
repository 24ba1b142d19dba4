package spay.sdk.domain.model

/** The older payment method, where the OTP state takes no merchant customer. */
object DeprecatedPaymentMethod : PayStrategy()
