package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.error.Failure

/**
 * Stateless singleton; handleFailure has no side effects for any failure passed.
 */
internal object RepeatOrderOnError {

    // The failure is ignored.
    fun handleFailure(
        failure: Failure,
    ) {
    }

}
