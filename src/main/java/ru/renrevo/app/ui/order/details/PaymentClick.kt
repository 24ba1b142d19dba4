/*
 * Forwards a click to the payment callback with the payment fixed at construction; when the
 * callback is null, the click does nothing.
 */
package ru.renrevo.app.ui.order.details

import ru.renrevo.core.model.payment.PaymentBinding

// Лямбда onClick из встроенного clickableNoRippleAndBounceEffect в ChooseAPayment
class PaymentClick(
    private val chooseAPaymentClick: ((PaymentBinding) -> Unit)?,
    private val payment: PaymentBinding
) : Function0<Unit> {
    override fun invoke() {
        chooseAPaymentClick?.invoke(payment)
    }
}
