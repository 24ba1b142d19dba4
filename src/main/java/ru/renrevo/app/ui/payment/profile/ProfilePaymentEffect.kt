/*
 * One-off results the profile payment screen emits: open an SBP, web card or SPay flow, confirm
 * deleting a binding, or close.
 */
package ru.renrevo.app.ui.payment.profile

import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

sealed interface ProfilePaymentEffect {
    data class OpenSbp(val paymentBinding: PaymentBindingAdd, val paymentType: PaymentType) : ProfilePaymentEffect
    data class OpenWebCard(val paymentBinding: PaymentBindingAdd, val paymentType: PaymentType) : ProfilePaymentEffect
    data class OpenSPay(val bankInvoiceId: String, val bindOrderId: String) : ProfilePaymentEffect
    /**
     * Title and in-use status are nullable, so they may be unknown when the confirmation opens.
     */
    data class OpenDeleteBindingPayment(
        val bindingId: String,
        val title: String?,
        val isInUse: Boolean?
    ) : ProfilePaymentEffect

    data object Dismiss : ProfilePaymentEffect
}
