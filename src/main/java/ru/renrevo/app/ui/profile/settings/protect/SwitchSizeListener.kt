/*
 * Adapts a MutableState holding an IntSize into a size callback, so a measured size is forwarded
 * into that state.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

internal class SwitchSizeListener(
    private val switchSizeDelegate: MutableState<IntSize>
) : Function1<IntSize, Unit> {
    override fun invoke(size: IntSize) {
        onSwitchSizeChanged(size)
    }

    // Stores the measured size only when it actually changed
    private fun onSwitchSizeChanged(size: IntSize) {
        // IntSize compares by value, so the same width and height count as unchanged and skip the
        // write.
        if (switchSizeDelegate.value != size) {
            switchSizeDelegate.value = size
        }
    }
}
