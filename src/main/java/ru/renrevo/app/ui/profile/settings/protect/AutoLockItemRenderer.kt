package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import resources.StringRes

/**
 * A switch row whose click opens the auto-lock dialog; the switch itself sends ToggleAutoLock.
 */
internal class AutoLockItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) {
  @Composable
  fun renderItem(item: LazyItemScope) {
    // The handlers are remembered and made again only when action changes.
    val onClick = remember(action) { ShowDialogClick(action) }
    val onCheckedChange = remember(action) { AutoLockToggle(action) }
    SettingsSwitchRow(StringRes.autoLockTitle, states.autoLockEnabled(), states.autoLock(), null, true, onClick, onCheckedChange)
  }
}
