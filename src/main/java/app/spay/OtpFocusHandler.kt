/*
 * Reacts to a focus flag: only true moves focus to the OTP view's focus target and opens the
 * keyboard.
 */
package app.spay

import spay.sdk.ui.FlowCollectAction
import spay.sdk.ui.OtpViewUtils

class OtpFocusHandler(
    val binding: FlowCollectAction
) : (Boolean?) -> Unit {
    override fun invoke(focused: Boolean?) {
        if (focused == true) {
            val otpTextView = this.binding.otpTextView
            val focusView = otpTextView.focusView
            // Without a focus view nothing is focused, so the keyboard stays hidden too.
            if (focusView != null) {
                focusView.requestFocus()
                OtpViewUtils.showKeyboard(otpTextView, focusView)
            }
        }
    }
}
