package ru.renrevo.app.ui.profile.settings

import androidx.compose.runtime.d0_2
import U.r_2

class SwitchSizeChangedListener(
    private val switchSizeDelegate: d0_2<r_2>,
) {
    fun onSizeChanged(size: Long) {
        // Writes only when r_2.e reports a different size, so repeated sizes cause no write.
        if (!r_2.e(getSwitchSize(switchSizeDelegate), size)) {
            setSwitchSize(switchSizeDelegate, size)
        }
    }
}
