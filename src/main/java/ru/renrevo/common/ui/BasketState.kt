package ru.renrevo.common.ui

import ru.renrevo.core.model.error.Failure

/**
 * The state of a screen or block that loads one thing: loading, done, or failed. It is open so
 * that a screen's own loaded state can extend it.
 */
open class BasketState {
    object Loading : BasketState()
    object Done : BasketState()
    open class ErrorState(val failure: Failure) : BasketState()
    class Error(failure: Failure) : ErrorState(failure) {
        val error: Failure get() = failure
    }
}
