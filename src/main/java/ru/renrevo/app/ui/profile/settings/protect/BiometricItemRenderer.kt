/*
 * Renders the biometric switch row; a switch change reaches action as ToggleBiometric through
 * BiometricToggle.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import resources.StringRes

internal class BiometricItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) {
  @Composable
  fun renderItem(item: LazyItemScope) {
    // The handlers are remembered and made again only when action changes.
    val onCheckedChange = remember(action) { BiometricToggle(action) }
    // Passes null where the auto-lock row passes its click handler, so this row gets only the
    // switch handler; both state values are read from states on each recomposition.
    SettingsSwitchRow(StringRes.biometricTitle, states.biometricEnabled(), states.biometric(), null, true, null, onCheckedChange)
  }
}
