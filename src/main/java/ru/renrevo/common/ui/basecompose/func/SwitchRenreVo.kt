/*
 * Wraps the Material 3 Switch, defaulting its colors to getSwitchDefaultsColors and passing every
 * other argument through unchanged.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import ru.renrevo.common.ui.core.getSwitchDefaultsColors

@Composable
fun SwitchRenreVo(
    checked: Boolean,
    onCheckedChange: ((Boolean) -> Unit)?,
    modifier: Modifier = Modifier,
    thumbContent: (@Composable () -> Unit)? = null,
    enabled: Boolean = true,
    colors: SwitchColors = getSwitchDefaultsColors(),
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // Arguments are positional, so their order must match the Switch parameters: checked,
    // onCheckedChange, modifier, thumbContent, enabled, colors, interactionSource.
    Switch(
        checked, onCheckedChange, modifier, thumbContent, enabled, colors, interactionSource
    )
}
