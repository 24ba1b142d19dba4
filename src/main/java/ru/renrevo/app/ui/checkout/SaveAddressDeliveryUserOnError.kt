/*
 * Failure-to-Unit function whose invoke drops the failure; one shared instance lives in the
 * companion object.
 */
package ru.renrevo.app.ui.checkout

import ru.renrevo.core.model.error.Failure

internal class SaveAddressDeliveryUserOnError : Function1<Failure, Unit> {
    fun ignoreFailure(failure: Failure) {
    }

    override fun invoke(p1: Failure) = ignoreFailure(p1)

    companion object {
        val noOpErrorHandler = SaveAddressDeliveryUserOnError()
    }
}
