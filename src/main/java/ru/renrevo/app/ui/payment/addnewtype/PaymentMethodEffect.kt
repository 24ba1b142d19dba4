/*
 * One-off outcomes the screen reacts to: dismissing itself or opening the web card, Sbp or SPay
 * flow.
 */
package ru.renrevo.app.ui.payment.addnewtype

import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

sealed interface PaymentMethodEffect {
    data object Dismiss : PaymentMethodEffect
    data class OpenWebCard(val paymentBinding: PaymentBindingAdd, val paymentType: PaymentType) : PaymentMethodEffect
    data class OpenSbp(val paymentBinding: PaymentBindingAdd, val paymentType: PaymentType) : PaymentMethodEffect
    /**
     * Unlike the two other open effects, this one carries two plain ids instead of a
     * PaymentBindingAdd and PaymentType.
     */
    data class OpenSPay(val bankInvoiceId: String, val bindOrderId: String) : PaymentMethodEffect
}
