package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.StringRes

/**
 * Renders the change-PIN row. It depends only on action, so it takes no settings state.
 */
internal class ChangePinItemRenderer(
  private val action: (SettingsAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // When the flags match and the composer is skipping, the stored output is reused unchanged.
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(289108290, changed, -1, "ru.renrevo.app.ui.profile.settings.protect.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:135)")
      }
      val title = StringRes.changePinTitle
      // Обработчик запоминается в композиции и создаётся заново только при смене action.
      composer.startReplaceableGroup(901837034)
      val actionChanged = composer.changed(action)
      var onClick = composer.rememberedValue()
      if (actionChanged || onClick === Composer.Empty) {
        onClick = ChangePinClick(action)
        composer.updateRememberedValue(onClick)
      }
      // This must close the group opened above before SettingsRow runs, or the slot table goes out
      // of step.
      composer.endReplaceableGroup()
      // Subtitle and the fourth argument are null here, while the PIN row passes
      // states.pinStatus() and true.
      SettingsRow(
        title,
        null,
        onClick as () -> Unit,
        null,
        true,
        composer,
        0x6000,
        10,
      )
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }

}
