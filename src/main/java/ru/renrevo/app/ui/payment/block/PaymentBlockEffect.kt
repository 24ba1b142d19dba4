/*
 * One-off payment block effects: open SBP with a required binding and type, or open the
 * payment-method modal with delivery and order flags and an optional order id.
 */
package ru.renrevo.app.ui.payment.block

import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

sealed interface PaymentBlockEffect {
    data class OpenSbp(
        val paymentBinding: PaymentBindingAdd,
        val paymentType: PaymentType
    ) : PaymentBlockEffect

    data class OpenPaymentMethodModal(
        val isDelivery: Boolean,
        val isOrder: Boolean,
        val orderId: String?,
    ) : PaymentBlockEffect
}
