/*
 * Wraps one PaymentStatus, defaulting to WaitingBank; withStatus returns a new state carrying the
 * given status.
 */
package ru.renrevo.app.ui.payment.components.paymenthandler

data class PaymentHandlerState(
    val status: PaymentStatus = PaymentStatus.WaitingBank(),
) {
    fun withStatus(status: PaymentStatus): PaymentHandlerState {
        return PaymentHandlerState(status = status)
    }
}
