package spay.sdk.ui

/** The state the storage holds: the screen's content and whether it waits for the bank. */
data class PaymentState(val content: ScreenContent?, val isLoading: Boolean = false) {
    companion object {
        /** The order screen's plain mode: nothing shown over it. */
        val Default = PaymentState(null)
    }
}
