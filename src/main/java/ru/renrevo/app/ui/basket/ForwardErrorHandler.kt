/*
 * Passes a failure unchanged to the given error callback's handler.
 */
package ru.renrevo.app.ui.basket

import app.callback.ErrorCallback
import ru.renrevo.core.model.error.Failure

fun forwardError(onError: ErrorCallback, it: Failure) {
    onError.handler(it)
}
