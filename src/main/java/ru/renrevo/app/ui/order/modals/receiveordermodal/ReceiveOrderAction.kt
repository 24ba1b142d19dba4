/*
 * Taps the receive-order modal reports: the confirm button, or closing the modal from a named
 * button.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal

sealed class ReceiveOrderAction {
    data object OnClickReceiveOrderButton : ReceiveOrderAction()
    data class OnClickCloseModal(val from: AnalyticReceiveOrderModalButtons) : ReceiveOrderAction()
}
