/*
 * Handles checkout state events: a true flag resets the view model's flag to false and shows the
 * payment-method-changed sheet with the triple's three values. Events with a false flag are
 * ignored.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import kotlinx.coroutines.flow.FlowCollector

class CheckoutStateCollector(private val fragment: CheckoutFragment) : FlowCollector<Pair<Boolean, Triple<String, Boolean, String>>> {
    override suspend fun emit(value: Pair<Boolean, Triple<String, Boolean, String>>) {
        if (value.first) {
            fragment.viewModel.checkoutStateFlag().value = false
            fragment.showPaymentMethodChangedSheet(value.second.first, value.second.second, value.second.third, true)
        }
    }
}
