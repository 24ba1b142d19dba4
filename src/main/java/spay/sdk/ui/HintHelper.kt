/*
 * Pairs a hint text with a priority number used to order it.
 */
package spay.sdk.ui

internal data class HintHelper(
    val priority: Int,
    val text: UiText
)
