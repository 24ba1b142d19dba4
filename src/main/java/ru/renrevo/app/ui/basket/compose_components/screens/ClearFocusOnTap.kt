/*
 * A tap callback that ignores the tap position and clears the current focus through the supplied
 * focus manager.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.focus.FocusManager

internal class ClearFocusOnTap(
    private val focusManager: FocusManager
) : (Offset) -> Unit {
    override fun invoke(point: Offset) {
        focusManager.clearFocus()
    }
}
