package app.spay

import spay.sdk.ui.PaymentViewModel2

class TimerValueUpdater(
    private val timer: PaymentViewModel2,
) : (Number) -> Unit {
    override fun invoke(value: Number) {
        // toLong drops any fraction, so 2.9 becomes 2.
        timer.timerState.value = value.toLong()
    }
}
