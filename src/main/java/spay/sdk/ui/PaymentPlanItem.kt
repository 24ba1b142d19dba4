package spay.sdk.ui

/** A row of a BNPL plan: the part's amount and the text under it (the total, and the part's date or the fee). */
data class PaymentPlanItem(val amount: SpayCardInfo, val details: FormattedText)
