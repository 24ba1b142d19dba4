/*
 * UiText holding a literal string; toString prints it as Text(text=…).
 */
package spay.sdk.ui

internal data class TextValue(
    val text: String
): UiText {
    override fun toString(): String = "Text(text=$text)"
}
