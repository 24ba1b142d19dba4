package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.error.Failure

/**
 * Stateless singleton; handleFailure has no side effects for any error passed.
 */
internal object RequestOrderOnError {

    // The error is ignored.
    fun handleFailure(
        error: Failure,
    ) {
    }

}
