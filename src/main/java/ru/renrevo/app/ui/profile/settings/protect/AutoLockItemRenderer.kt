package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.StringRes

/**
 * Строка с выключателем и обработчиком нажатия, открывающим диалог.
 */
internal class AutoLockItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // When the flags match and the composer is skipping, both remembered handlers stay untouched.
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(723071934, changed, -1, "ru.renrevo.app.ui.profile.settings.protect.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:175)")
      }
      val title = StringRes.autoLockTitle
      val checked = states.autoLockEnabled()
      val subtitle = states.autoLock()
      val visible = true
      // Обработчики запоминаются в композиции и создаются заново только при смене action.
      composer.startReplaceableGroup(901838481)
      // The click handler gets its own group and remembered slot, separate from the toggle below.
      val actionChanged = composer.changed(action)
      var onClick = composer.rememberedValue()
      if (actionChanged || onClick === Composer.Empty) {
        onClick = ShowDialogClick(action)
        composer.updateRememberedValue(onClick)
      }
      composer.endReplaceableGroup()
      // The second group has its own key, so the toggle's slot never overwrites the click
      // handler's. Both compare against the same action.
      composer.startReplaceableGroup(901838640)
      // Action is compared again because each group records its own comparison in its own slot.
      val actionChangedForToggle = composer.changed(action)
      var onCheckedChange = composer.rememberedValue()
      if (actionChangedForToggle || onCheckedChange === Composer.Empty) {
        onCheckedChange = AutoLockToggle(action)
        composer.updateRememberedValue(onCheckedChange)
      }
      composer.endReplaceableGroup()
      // This is the only switch row here that passes a click handler as well as a toggle.
      SettingsSwitchRow(
        title,
        checked,
        subtitle,
        null,
        visible,
        onClick as () -> Unit,
        onCheckedChange as (Boolean) -> Unit,
        composer,
        0x6000,
        8,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }

}
