/*
 * Stores each received Long as the auth view model's last received value.
 */
package app.spay

import spay.sdk.ui.AuthViewModel

class LongValueSetter(
    private val target: AuthViewModel
) : Function1<Long, Unit> {
    override fun invoke(value: Long) {
        target.lastReceivedValue = value
    }
}
