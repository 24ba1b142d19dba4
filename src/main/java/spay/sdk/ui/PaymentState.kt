package spay.sdk.ui

/** The state the storage holds: the screen's content and whether it waits for the bank. */
data class PaymentState(val content: ScreenContent?, val isLoading: Boolean = false)
