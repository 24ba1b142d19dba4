/*
 * A Failure-to-Unit function that discards every failure; the companion keeps one shared instance
 * for callers to reuse.
 */
package ru.renrevo.app.ui.checkout

import ru.renrevo.core.model.error.Failure

internal class AddNewPaymentTypeOnError : Function1<Failure, Unit> {
    fun ignoreFailure(failure: Failure) {
    }

    override fun invoke(p1: Failure) = ignoreFailure(p1)

    companion object {
        val noOpErrorHandler = AddNewPaymentTypeOnError()
    }
}
