/*
 * Declares the three inputs the payment web page reacts to: starting data with optional binding
 * and type, a redirect, and closing.
 */
package ru.renrevo.app.ui.payment.webpage

import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

sealed interface PaymentWebViewAction {
    data class InitialState(
        val paymentBindingAdding: PaymentBindingAdd?,
        val paymentType: PaymentType?
    ) : PaymentWebViewAction

    data object OnRedirect : PaymentWebViewAction

    data object OnClickClose : PaymentWebViewAction
}
