/*
 * Data-class event that carries one HintHelper item and compares by it.
 */
package spay.sdk.ui

internal data class OnCloseHintClickEvent(
    val item: HintHelper
) : AbstractStateBase()
