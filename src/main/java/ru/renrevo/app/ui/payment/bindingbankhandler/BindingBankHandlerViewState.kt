/*
 * Starting view state for the binding handler, with a binding to add and a payment type, either of
 * which may be null.
 */
package ru.renrevo.app.ui.payment.bindingbankhandler

import ru.renrevo.core.model.payment.PaymentBindingAdd
import ru.renrevo.core.model.payment.PaymentType

sealed interface BindingBankHandlerViewState {
    data class InitialState(
        val paymentBindingAdding: PaymentBindingAdd?,
        val paymentType: PaymentType?,
    ) : BindingBankHandlerViewState
}
