package ru.renrevo.app.ui.basket.compose_components.screens

import B.g_2
import androidx.compose.ui.focus.FocusManager

/**
 * Ignores where the tap landed; every tap clears current focus.
 */
internal class ClearFocusOnTap(
    private val focusManager: FocusManager
) : (g_2) -> Unit {
    override fun invoke(point: g_2) {
        focusManager.clearFocus()
    }
}
