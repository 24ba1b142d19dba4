/*
 * Declares the single event a bank-binding handler reports: a successful bind.
 */
package ru.renrevo.app.ui.payment.bindingbankhandler

sealed interface BindingBankHandlerEvent {
    data object OnSuccessBind : BindingBankHandlerEvent
}
