/*
 * A no-argument click handler that clears focus through the held FocusManager.
 * BasketFullScreenPromoCodeBlock passes it to PromoCodeItem.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.ui.focus.FocusManager

// class: BasketFullScreenClearFocusClick
internal class BasketFullScreenClearFocusClick(private val focusManager: FocusManager) : Function0<Unit> {
    override fun invoke() {
        this.focusManager.clearFocus()
    }
}
