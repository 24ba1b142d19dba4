/*
 * Adapts a Compose FocusManager into a no-argument callback that clears the current focus.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.ui.focus.FocusManager

internal class FocusClearAction(private val focusManager: FocusManager) : Function0<Unit> {
    override fun invoke() {
        focusManager.clearFocus()
    }
}
