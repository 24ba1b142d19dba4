package app.haptics

/**
 * Performs a haptic feedback of the given type.
 */
interface HapticPerformer {
    fun performHaptic(hapticFeedbackType: HapticFeedbackType)
}
