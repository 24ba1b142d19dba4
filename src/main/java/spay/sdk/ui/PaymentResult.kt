package spay.sdk.ui

/** Screen content that carries the payment's outcome. */
internal abstract class PaymentResult : ScreenContent
