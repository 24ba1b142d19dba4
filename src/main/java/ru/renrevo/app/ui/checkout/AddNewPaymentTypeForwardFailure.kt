/*
 * Adapts an ErrorCallback into a Failure-to-Unit function that hands each failure straight to the
 * callback's handler.
 */
package ru.renrevo.app.ui.checkout

import app.callback.ErrorCallback
import ru.renrevo.core.model.error.Failure

internal class AddNewPaymentTypeForwardFailure(
    private val onError: ErrorCallback
) : Function1<Failure, Unit> {
    fun forwardFailure(failure: Failure) = onError.handler(failure)

    override fun invoke(p1: Failure) = forwardFailure(p1)
}
