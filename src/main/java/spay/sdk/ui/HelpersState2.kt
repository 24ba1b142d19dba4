package spay.sdk.ui

/**
 * State that carries the payment helpers.
 */
data class HelpersState(val helpers: PaymentHelpers) : BaseMaState()
