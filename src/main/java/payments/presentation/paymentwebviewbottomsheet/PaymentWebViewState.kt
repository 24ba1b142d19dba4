package payments.presentation.paymentwebviewbottomsheet

/**
 * The card page: its url once the binding gave one, loading until then, error when there is none.
 */
data class PaymentWebViewState(
    val url: String? = null,
    val isLoading: Boolean = false,
    val isError: Boolean = false
)
