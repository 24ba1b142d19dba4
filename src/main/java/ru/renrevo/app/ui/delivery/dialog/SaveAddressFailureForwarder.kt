/*
 * Failure callback that forwards each failure unchanged to the ErrorCallback handler it was given.
 */
package ru.renrevo.app.ui.delivery.dialog

import app.callback.ErrorCallback
import ru.renrevo.core.model.error.Failure

class SaveAddressFailureForwarder(private val onError: ErrorCallback) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        onError.handler(failure)
    }
}
