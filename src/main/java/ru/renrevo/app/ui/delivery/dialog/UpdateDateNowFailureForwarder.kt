/*
 * Failure callback that passes each failure unchanged to the ErrorCallback handler given at
 * construction, with no filtering.
 */
package ru.renrevo.app.ui.delivery.dialog

import app.callback.ErrorCallback
import ru.renrevo.core.model.error.Failure

class UpdateDateNowFailureForwarder(private val onError: ErrorCallback) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        onError.handler(failure)
    }
}
