package ru.renrevo.app.ui.profile.settings

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class SwitchSizeChangedListener(
    private val switchSizeDelegate: MutableState<IntSize>,
) {
    fun onSizeChanged(size: IntSize) {
        // Writes only when the size differs, so repeated sizes cause no write.
        if (switchSizeDelegate.value != size) {
            switchSizeDelegate.value = size
        }
    }
}
