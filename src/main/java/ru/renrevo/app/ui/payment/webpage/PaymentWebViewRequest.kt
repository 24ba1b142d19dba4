/*
 * Holds the required binding and payment type a payment web page is opened with.
 */
package ru.renrevo.app.ui.payment.webpage

import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

data class PaymentWebViewRequest(
    val paymentBinding: PaymentBindingAdd,
    val paymentType: PaymentType
)
