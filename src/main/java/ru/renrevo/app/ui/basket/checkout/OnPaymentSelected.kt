/*
 * Turns the payment-method choice into a two-argument callback. It forwards the binding flag and
 * the optional PaymentBinding, null included, to the fragment's openPaymentMethod.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment
import ru.renrevo.core.model.payment.PaymentBinding

internal class OnPaymentSelected(
    private val fragment: CheckoutFragment
) : (Boolean, PaymentBinding?) -> Unit {

    fun onPaymentSelected(isBinding: Boolean, payment: PaymentBinding?) {
        fragment.openPaymentMethod(isBinding, payment)
    }

    override fun invoke(isBinding: Boolean, payment: PaymentBinding?) {
        onPaymentSelected(isBinding, payment)
    }
}
