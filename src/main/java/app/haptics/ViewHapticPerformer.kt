/*
 * Maps each HapticFeedbackType constant to the matching Android HapticFeedbackConstants value and
 * asks the wrapped View to play it.
 */
package app.haptics

import android.view.HapticFeedbackConstants
import android.view.View

class ViewHapticPerformer(
    private val view: View
) : HapticPerformer {

    override fun performHaptic(hapticFeedbackType: HapticFeedbackType) {
        // This when is a statement with no else branch, so any other HapticFeedbackType value does
        // nothing.
        when (hapticFeedbackType) {
            HapticFeedbackType.longPress -> view.performHapticFeedback(
                HapticFeedbackConstants.LONG_PRESS
            )

            HapticFeedbackType.textHandleMove -> {
                view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
            }
        }
    }
}
