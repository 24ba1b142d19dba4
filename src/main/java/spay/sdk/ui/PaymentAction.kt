package spay.sdk.ui

/** A screen event of the payment itself (cards, token). */
abstract class PaymentAction : ScreenEvent()
