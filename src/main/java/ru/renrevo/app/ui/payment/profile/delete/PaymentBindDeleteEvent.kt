/*
 * One-shot results the view model sends to close the delete screen.
 */
package ru.renrevo.app.ui.payment.profile.delete

sealed interface PaymentBindDeleteEvent {
    data object DismissWithSuccess : PaymentBindDeleteEvent
    data object Dismiss : PaymentBindDeleteEvent
}
