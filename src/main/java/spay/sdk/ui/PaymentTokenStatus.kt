package spay.sdk.ui

/** The state of the payment token the bank issues for the chosen card. */
abstract class PaymentTokenStatus
