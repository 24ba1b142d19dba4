package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.StringRes

/**
 * Renders the PIN row. Its subtitle is read from states.pinStatus() on every recomposition that is
 * not skipped.
 */
internal class PinItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // With these changed flags and a skipping composer, the whole item is skipped and nothing
    // below it runs.
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Trace start and end are gated on the same check, so they always come in pairs.
      if (isTraceInProgress()) {
        traceEventStart(-893124445, changed, -1, "ru.renrevo.app.ui.profile.settings.protect.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:123)")
      }
      val title = StringRes.pinTitle
      val subtitle = states.pinStatus()
      // Обработчик запоминается в композиции и создаётся заново только при смене action.
      composer.startReplaceableGroup(901836731)
      val actionChanged = composer.changed(action)
      var onClick = composer.rememberedValue()
      // Composer.Empty marks the first composition, when no handler has been stored yet.
      if (actionChanged || onClick === Composer.Empty) {
        onClick = ClearPinClick(action)
        composer.updateRememberedValue(onClick)
      }
      composer.endReplaceableGroup()
      // The cast is needed because rememberedValue returns an untyped slot value.
      SettingsRow(
        title,
        subtitle,
        onClick as () -> Unit,
        true,
        true,
        composer,
        0x6C00,
        0,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }

}
