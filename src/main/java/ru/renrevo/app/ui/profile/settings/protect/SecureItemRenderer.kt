package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import res.IntRes
import resources.StringRes
import ru.renrevo.app.ui.profile.settings.SettingsCheckItem
import ru.renrevo.common.ui.core.dividerColor

/**
 * Строка с флажком и разделитель под ней; отображаются только когда states.secure() не null.
 */
internal class SecureItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) {
  @Composable
  fun renderItem(item: LazyItemScope) {
    // When secure() is null, neither the row nor the divider is emitted.
    val checked = states.secure() ?: return
    // Enabled comes from secureEnabled() and is kept separate from the checked value.
    val enabled = states.secureEnabled()
    // Обработчик запоминается в композиции и создаётся заново только при смене action.
    val onCheckedChange = remember(action) { SecureToggle(action) }
    SettingsCheckItem(IntRes.secureIcon, StringRes.secureTitle, IntRes.secureHintIcon, StringRes.secureHint, checked, onCheckedChange, !enabled)
    // The divider sits in the same branch, so it appears and disappears together with the check row.
    HorizontalDivider(Modifier.height(1.dp), color = dividerColor())
  }
}
