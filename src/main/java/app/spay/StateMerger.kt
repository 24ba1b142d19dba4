/*
 * Merge returns the first state unchanged and ignores the second argument.
 */
package app.spay

import spay.sdk.ui.AbstractStateBase

class StateMerger {
    fun merge(state: AbstractStateBase, other: AbstractStateBase): AbstractStateBase = state
}
