/*
 * Supplies a Failure handler that does nothing with the failure, with one shared instance kept in
 * the companion object.
 */
package ru.renrevo.app.ui.checkout

import ru.renrevo.core.model.error.Failure

internal class BindPaymentMethodOnError : Function1<Failure, Unit> {
    fun ignoreFailure(failure: Failure) {
    }

    override fun invoke(p1: Failure) = ignoreFailure(p1)

    companion object {
        val noOpErrorHandler = BindPaymentMethodOnError()
    }
}
