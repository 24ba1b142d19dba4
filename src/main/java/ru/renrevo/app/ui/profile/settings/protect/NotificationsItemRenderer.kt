package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.StringRes

/**
 * Renders the notifications switch row from notificationsEnabled() and notifications() in states.
 */
internal class NotificationsItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // When the flags match and the composer is skipping, the previous output stays in place.
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-459160801, changed, -1, "ru.renrevo.app.ui.profile.settings.protect.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:163)")
      }
      val title = StringRes.notificationsTitle
      val checked = states.notificationsEnabled()
      val subtitle = states.notifications()
      // Visible is always true, so this row never hides itself.
      val visible = true
      // Обработчик запоминается в композиции и создаётся заново только при смене action.
      composer.startReplaceableGroup(901838033)
      val actionChanged = composer.changed(action)
      var onCheckedChange = composer.rememberedValue()
      // On first composition or after action changes, a new toggle replaces the stored one.
      if (actionChanged || onCheckedChange === Composer.Empty) {
        onCheckedChange = NotificationsToggle(action)
        composer.updateRememberedValue(onCheckedChange)
      }
      composer.endReplaceableGroup()
      SettingsSwitchRow(
        title,
        checked,
        subtitle,
        null,
        visible,
        null,
        onCheckedChange as (Boolean) -> Unit,
        composer,
        0x6000,
        0x28,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }

}
