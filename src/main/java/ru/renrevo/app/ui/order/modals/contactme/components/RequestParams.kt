/*
 * Wraps the order id used for a call request; the id may be null.
 */
package ru.renrevo.app.ui.order.modals.contactme.components

internal data class RequestParams(
    val orderId: String?
)
