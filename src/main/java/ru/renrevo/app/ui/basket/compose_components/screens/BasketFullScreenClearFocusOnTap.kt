package ru.renrevo.app.ui.basket.compose_components.screens

import B.g_2
import androidx.compose.ui.focus.FocusManager

// class: BasketFullScreenClearFocusOnTap
internal class BasketFullScreenClearFocusOnTap(private val focusManager: FocusManager) : Function1<g_2, Unit> {
    /**
     * The tap position is ignored, so a tap anywhere clears focus.
     */
    override fun invoke(position: g_2) {
        this.focusManager.clearFocus()
    }
}
