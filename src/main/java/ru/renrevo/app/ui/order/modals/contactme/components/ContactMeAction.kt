/*
 * Defines the inputs the contact-me modal can receive: one action carrying its starting
 * parameters, and four button-click actions.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

internal sealed interface ContactMeAction {
    /**
     * All three fields are nullable, so any handler must cope with a missing order id or missing
     * flags.
     */
    data class InitialParams(val orderId: String?, val isCancelCall: Boolean?, val isRequestCallAgain: Boolean?): ContactMeAction
    data object OnClickRequestCall: ContactMeAction
    data object OnClickCancel: ContactMeAction
    data object OnClickRequestCallAgain: ContactMeAction
    data object OnClickCancelCall: ContactMeAction
}
