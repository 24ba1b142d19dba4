package ru.renrevo.app.ui.basket.compose_components.screens

import B.g_2
import androidx.compose.ui.focus.FocusManager

/**
 * Any tap drops focus from the focused element; the tap offset is ignored.
 */
internal class ClearFocusOnTap(
    private val focusManager: FocusManager,
) : (g_2) -> Unit {
    override fun invoke(offset: g_2) {
        focusManager.clearFocus()
    }
}
