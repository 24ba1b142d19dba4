/*
 * One-off outputs of the payment web page: open the bank binding handler with optional data, or
 * dismiss the modal.
 */
package ru.renrevo.app.ui.payment.webpage

import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

sealed interface PaymentWebViewEffect {
    data class OpenBindingBankHandler(
        val paymentBindingAdding: PaymentBindingAdd?,
        val paymentType: PaymentType?
    ) : PaymentWebViewEffect

    data object DismissModal : PaymentWebViewEffect
}
