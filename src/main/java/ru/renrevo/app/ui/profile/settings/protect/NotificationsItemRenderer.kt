/*
 * Renders the notifications switch row; a switch change reaches action as ToggleNotifications
 * through NotificationsToggle.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import resources.StringRes

internal class NotificationsItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) {
  @Composable
  fun renderItem(item: LazyItemScope) {
    // The handlers are remembered and made again only when action changes.
    val onCheckedChange = remember(action) { NotificationsToggle(action) }
    // Passes null where the auto-lock row passes its click handler, so this row gets only the
    // switch handler; both state values are read from states on each recomposition.
    SettingsSwitchRow(StringRes.notificationsTitle, states.notificationsEnabled(), states.notifications(), null, true, null, onCheckedChange)
  }
}
