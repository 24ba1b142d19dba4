/*
 * Wraps an Int as a typed haptic kind. Its named constants are read from
 * PlatformHapticFeedbackType on every access.
 */
package app.haptics

@JvmInline
value class HapticFeedbackType(private val value: Int) {
    companion object Constants {
        val textHandleMove: HapticFeedbackType get() = PlatformHapticFeedbackType.textHandleMove
        val longPress: HapticFeedbackType get() = PlatformHapticFeedbackType.longPress
    }
}
