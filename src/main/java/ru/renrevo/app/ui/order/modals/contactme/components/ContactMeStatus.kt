/*
 * Lists the modal's five display modes: loading, error, and requesting a call, requesting it again
 * or cancelling it.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

internal sealed interface ContactMeStatus {
    data object Loading: ContactMeStatus
    data object RequestCall: ContactMeStatus
    data object Error: ContactMeStatus
    data object RequestCallAgain: ContactMeStatus
    data object CancelCall : ContactMeStatus
}
