package app.spay

import V7.BaseState

class StateMerger {
    /**
     * Ignores other and always returns the first state unchanged.
     */
    fun merge(state: BaseState, other: BaseState): BaseState = state
}
