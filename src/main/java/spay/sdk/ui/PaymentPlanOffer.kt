package spay.sdk.ui

/** The instalment offer shown on the BNPL screen: its text and the values matched out of it (its links). */
data class PaymentPlanOffer(val text: String, val matchedValues: List<String> = emptyList())
