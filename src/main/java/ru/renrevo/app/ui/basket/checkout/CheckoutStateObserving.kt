/*
 * Suspends while collecting the view model's checkout state events through a
 * CheckoutStateCollector for this fragment.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

suspend fun CheckoutFragment.observeCheckoutState() =
    viewModel.checkoutStateEvents().collect(CheckoutStateCollector(this))
