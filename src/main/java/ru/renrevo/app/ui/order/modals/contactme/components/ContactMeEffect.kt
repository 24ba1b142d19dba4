/*
 * Defines the one-off outcomes the modal can emit: a successful request, or dismissal.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

internal sealed interface ContactMeEffect {
    data object SuccessRequest: ContactMeEffect
    data object Dismiss: ContactMeEffect
}
