package spay.sdk.ui

/** The amount to pay ([fee]) and, when bonus points lower it, the full amount it is taken from ([overview]). */
data class AmountPair(val fee: SpayCardInfo, val overview: SpayCardInfo?)
