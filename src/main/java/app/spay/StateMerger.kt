package app.spay

import spay.sdk.ui.BaseState

class StateMerger {
    /**
     * Ignores other and always returns the first state unchanged.
     */
    fun merge(state: BaseState, other: BaseState): BaseState = state
}
