/*
 * Holds the binding handler's status as a PaymentHandlerState, defaulting to a fresh instance.
 */
package ru.renrevo.app.ui.payment.bindingbankhandler

import ru.renrevo.app.ui.payment.components.paymenthandler.PaymentHandlerState

data class BindingBankHandlerState(
    val status: PaymentHandlerState = PaymentHandlerState()
)
