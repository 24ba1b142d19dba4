/*
 * Suspends while collecting the view model's order state into an ErrorStateCollector bound to the
 * fragment.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

/**
 * Coroutine runner for checkout submission state.
 */
internal class ErrorStateCoroutine(
    private val fragment: CheckoutFragment
) {
    suspend fun run() {
        fragment.getViewModelOf().orderState.collect(ErrorStateCollector(fragment))
    }
}
