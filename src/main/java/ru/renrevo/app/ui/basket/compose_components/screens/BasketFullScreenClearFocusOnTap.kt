/*
 * A tap handler that ignores the tap position it receives, so a tap anywhere clears focus through
 * the held FocusManager.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.focus.FocusManager

// class: BasketFullScreenClearFocusOnTap
internal class BasketFullScreenClearFocusOnTap(private val focusManager: FocusManager) : Function1<Offset, Unit> {
    override fun invoke(position: Offset) {
        this.focusManager.clearFocus()
    }
}
