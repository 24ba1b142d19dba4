/*
 * One-shot events: confirmation success, plus analytics for the receive tap and for closing, with
 * the source button.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal

sealed class ReceiveOrderEffect {
    data object Success : ReceiveOrderEffect()
    data object SendAnalyticModalReceive : ReceiveOrderEffect()
    data class SendAnalyticCloseModalReceive(val from: AnalyticReceiveOrderModalButtons) : ReceiveOrderEffect()
}
