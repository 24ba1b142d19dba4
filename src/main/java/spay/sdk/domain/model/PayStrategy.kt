package spay.sdk.domain.model

/** How the SDK pays the order; the data contract holds the current one. */
abstract class PayStrategy {
    object BasePay : PayStrategy()
    object PayOnline : PayStrategy()
    object PayWithBinding : PayStrategy()
    object PayWithPartsOnly : PayStrategy()
    object PartsStartPay : PayStrategy()
    object PayWithPhoneNumber : PayStrategy()
    object PayWithPaymentAccount : PayStrategy()
}
