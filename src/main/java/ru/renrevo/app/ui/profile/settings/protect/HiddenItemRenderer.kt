package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.StringRes

/**
 * Renders the hidden-mode switch row from hiddenEnabled() and hidden() in states.
 */
internal class HiddenItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // When the flags match and the composer is skipping, this item is not rebuilt.
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1207429892, changed, -1, "ru.renrevo.app.ui.profile.settings.protect.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:197)")
      }
      val title = StringRes.hiddenTitle
      val checked = states.hiddenEnabled()
      val subtitle = states.hidden()
      // The row is always shown because visible is fixed to true.
      val visible = true
      // Обработчик запоминается в композиции и создаётся заново только при смене action.
      composer.startReplaceableGroup(901839288)
      val actionChanged = composer.changed(action)
      var onCheckedChange = composer.rememberedValue()
      // The toggle is kept across recompositions and replaced only on first composition or a new
      // action.
      if (actionChanged || onCheckedChange === Composer.Empty) {
        onCheckedChange = HiddenToggle(action)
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
