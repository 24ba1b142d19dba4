/*
 * Hands each failure to the ErrorCallback, then sets the view model's mutable basket state to a
 * CheckoutState.Error wrapping that same failure.
 */
package ru.renrevo.app.ui.checkout

import app.callback.ErrorCallback
import ru.renrevo.core.model.error.Failure

internal class InitialStateForwardAndPublish(
    private val onError: ErrorCallback,
    private val viewModel: CheckoutViewModel
) : Function1<Failure, Unit> {
    fun forwardAndPublishFailure(failure: Failure) {
        onError.handler(failure)
        viewModel.mutableBasketState.value =
            CheckoutState.Error(failure)
    }

    override fun invoke(p1: Failure) = forwardAndPublishFailure(p1)
}
