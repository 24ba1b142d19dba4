package spay.sdk.ui

/** The helpers (new card, SBP...) the SDK offers for a payment, by name. */
data class PaymentHelpers(val helpers: List<String>)
