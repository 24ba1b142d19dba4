/*
 * Resets the auth view model's last received value to -1.
 */
package app.spay

import spay.sdk.ui.AuthViewModel

class ResetCounterAction(
    private val holder: AuthViewModel
) : Function0<Unit> {
    override fun invoke() {
        holder.lastReceivedValue = -1L
    }
}
