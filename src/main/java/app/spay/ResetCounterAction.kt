package app.spay

import spay.sdk.ui.PaymentViewModel2

class ResetCounterAction(
    private val holder: PaymentViewModel2
) : Function0<Unit> {
    override fun invoke() {
        // The counter is reset to -1 rather than to zero.
        holder.counter.value = -1L
    }
}
