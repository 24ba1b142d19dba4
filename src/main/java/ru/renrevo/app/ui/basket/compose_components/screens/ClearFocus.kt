/*
 * Wraps a FocusManager as a no-argument callback that clears focus when invoked.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.ui.focus.FocusManager

internal class ClearFocus(private val focusManager: FocusManager) : Function0<Unit> {
  override fun invoke() {
    focusManager.clearFocus()
  }
}
