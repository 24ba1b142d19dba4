/*
 * Lists the controls through which the receive-order modal can be left.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal

enum class AnalyticReceiveOrderModalButtons{
    RECEIVE_BUTTON,
    CANCEL_BUTTON,
    CLOSE_ICON,
}
