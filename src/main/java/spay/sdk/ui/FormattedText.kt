package spay.sdk.ui

/** A text shown from the string resource [res], filled with [value] in order. */
data class FormattedText(val res: Int, val value: List<Any?>) : SpayCardInfo
