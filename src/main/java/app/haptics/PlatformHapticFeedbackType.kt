package app.haptics

import android.view.HapticFeedbackConstants

/**
 * The feedback types this platform offers, keyed by the platform's own constants.
 */
internal object PlatformHapticFeedbackType {
    val longPress: HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.LONG_PRESS)
    val textHandleMove: HapticFeedbackType = HapticFeedbackType(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
}
