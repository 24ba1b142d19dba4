/*
 * Modal screen state: order identifiers, texts chosen by the alcohol flag, and loading and error
 * flags for the confirmation request.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal

data class ReceiveOrderState(
    val title: String = "",
    val description: String = "",
    val infoReceiveOrder: String = "",
    val number: String? = null,
    val orderId: String = "",
    val pin: String? = null,
    val isOnlyAlco: Boolean = false,
    val loading: Boolean = false,
    val error: Boolean = false,
)
