package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.StringRes

/**
 * Renders the biometric switch row. Both checked and subtitle are read from states on each
 * recomposition.
 */
internal class BiometricItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // A matching skip leaves the switch as last composed, even if states changed outside this
    // composition.
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(-1641393536, changed, -1, "ru.renrevo.app.ui.profile.settings.protect.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:151)")
      }
      val title = StringRes.biometricTitle
      val checked = states.biometricEnabled()
      val subtitle = states.biometric()
      // The row is always shown because visible is fixed to true.
      val visible = true
      // Обработчик запоминается в композиции и создаётся заново только при смене action.
      composer.startReplaceableGroup(901837617)
      val actionChanged = composer.changed(action)
      var onCheckedChange = composer.rememberedValue()
      // The toggle is rebuilt whenever action differs from the stored one, so a new action is
      // never dropped.
      if (actionChanged || onCheckedChange === Composer.Empty) {
        onCheckedChange = BiometricToggle(action)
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
