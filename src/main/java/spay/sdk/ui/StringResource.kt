package spay.sdk.ui

/** A text that is a string resource as it is. */
object StringResource {
    fun of(res: Int) = FormattedText(res, emptyList())
}
