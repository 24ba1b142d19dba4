/*
 * Actions the delete confirmation screen sends to its view model: two clicks and the initial data.
 */
package ru.renrevo.app.ui.payment.profile.delete

sealed interface PaymentBindDeleteAction {
    data object OnClickCancel : PaymentBindDeleteAction
    data object OnClickDelete : PaymentBindDeleteAction
    data class InitialState(val title: String?, val isInUse: Boolean?) : PaymentBindDeleteAction
}
