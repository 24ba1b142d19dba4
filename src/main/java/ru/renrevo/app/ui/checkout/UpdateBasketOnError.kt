/*
 * Ignores any Failure passed to it; the companion object provides a single reusable instance.
 */
package ru.renrevo.app.ui.checkout

import ru.renrevo.core.model.error.Failure

internal class UpdateBasketOnError : Function1<Failure, Unit> {
    fun ignoreFailure(failure: Failure) {
    }

    override fun invoke(p1: Failure) = ignoreFailure(p1)

    companion object {
        val noOpErrorHandler = UpdateBasketOnError()
    }
}
