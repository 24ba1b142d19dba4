package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import res.IntRes
import resources.StringRes
import ru.renrevo.common.ui.core.CoreColors
import units.Dimensions

/**
 * Строка с флажком и разделитель под ней; отображаются только когда states.secure() не null.
 */
internal class SecureItemRenderer(
  private val states: SettingsState,
  private val action: (SettingsAction) -> Unit,
) : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(
    itemScope: LazyItemScope,
    composer: Composer,
    changed: Int,
  ) {
    // When the flags match and the composer is skipping, the row and divider keep their last
    // state.
    if ((changed and 0x51) == 0x10 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      if (isTraceInProgress()) {
        traceEventStart(1703474337, changed, -1, "ru.renrevo.app.ui.profile.settings.protect.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:215)")
      }
      // When secure() is null, neither the row nor the divider is emitted, and only the trace
      // calls run.
      if (states.secure() != null) {
        val icon = IntRes.secureIcon
        val title = StringRes.secureTitle
        val hintIcon = IntRes.secureHintIcon
        val hint = StringRes.secureHint
        // Enabled comes from secureEnabled() and is kept separate from the checked value.
        val enabled = states.secureEnabled()
        // Secure() is read a second time, and the !! relies on it returning the same non-null
        // value as the check above.
        val checked = states.secure()!!
        // Обработчик запоминается в композиции и создаётся заново только при смене action.
        composer.startReplaceableGroup(-203460481)
        val actionChanged = composer.changed(action)
        var onCheckedChange = composer.rememberedValue()
        if (actionChanged || onCheckedChange === Composer.Empty) {
          onCheckedChange = SecureToggle(action)
          composer.updateRememberedValue(onCheckedChange)
        }
        composer.endReplaceableGroup()
        SettingsCheckRow(
          icon,
          title,
          hintIcon,
          hint,
          checked,
          onCheckedChange as (Boolean) -> Unit,
          enabled,
          composer,
          0,
        )
        // The divider sits in the same branch, so it appears and disappears together with the
        // check row.
        DividerKt.b(
          SizeKt.h(Modifier, Dimensions.dp(1)),
          0.0f,
          CoreColors.dividerColor(composer, 0),
          composer,
          6,
          2,
        )
      }
      if (isTraceInProgress()) {
        traceEventEnd()
      }
    }
  }

}
