package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import resources.StringRes
import ru.renrevo.app.ui.profile.settings.SettingsClickableItem

/**
 * Renders the PIN row. Its subtitle is read from states.pinStatus() on every recomposition.
 */
internal class PinItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) {
  @Composable
  fun renderItem(item: LazyItemScope) {
    // The handler is remembered and made again only when action changes.
    val onClick = remember(action) { ClearPinClick(action) }
    SettingsClickableItem(StringRes.pinTitle, states.pinStatus(), onClick, withDivider = true, enabled = true)
  }
}
