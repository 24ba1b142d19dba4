/*
 * Stores each received number as a Long in lastReceivedValue, truncating fractions, so 2.9 becomes
 * 2.
 */
package app.spay

import spay.sdk.ui.AuthViewModel

class TimerValueUpdater(
    private val timer: AuthViewModel,
) : (Number) -> Unit {
    override fun invoke(value: Number) {
        timer.lastReceivedValue = value.toLong()
    }
}
