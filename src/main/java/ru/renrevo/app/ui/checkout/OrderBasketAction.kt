/*
 * Reloads the basket through the basket repository's coroutine call, passing true and routing
 * failures to onError.
 */
package ru.renrevo.app.ui.checkout

import app.callback.ErrorCallback

internal class OrderBasketAction(
    private val viewModel: CheckoutViewModel,
    private val onError: ErrorCallback
) {
    suspend operator fun invoke() {
        viewModel.basketRepository.basketByCoroutines(true, onError)
    }
}
