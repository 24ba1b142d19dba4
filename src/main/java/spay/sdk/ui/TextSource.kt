package spay.sdk.ui

/** Texts the bank's config gives the screens. */
sealed class TextSource : SpayCardInfo {
    /** The label shown in place of the amount when the order only binds the card (its amount is zero). */
    data class TextEnableSPay(val text: String) : TextSource()
}
