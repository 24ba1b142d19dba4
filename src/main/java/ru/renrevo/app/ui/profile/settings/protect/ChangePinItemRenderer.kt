package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import resources.StringRes
import ru.renrevo.app.ui.profile.settings.SettingsClickableItem

/**
 * Renders the change-PIN row. It depends only on action, so it takes no settings state.
 */
internal class ChangePinItemRenderer(
  private val action: (SettingsAction) -> Unit,
) {
  @Composable
  fun renderItem(item: LazyItemScope) {
    // The handler is remembered and made again only when action changes.
    val onClick = remember(action) { ChangePinClick(action) }
    // No subtitle and no divider here, while the PIN row passes states.pinStatus() and a divider.
    SettingsClickableItem(StringRes.changePinTitle, null, onClick, withDivider = false, enabled = true)
  }
}
