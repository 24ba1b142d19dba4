/*
 * Holds composable lambdas as fixed values: empty ColumnScope slot bodies, and preview bodies that
 * each render an ActionButton through the private Preview helper. Preview fills in the rest of
 * ActionButton's arguments, so each preview lambda names only the text, icons, state, mode and
 * modifier it changes.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import drawables.AppDrawables

/**
 * The ActionButton file's lambdas: five empty slot contents and its previews, one per state and
 * mode it shows.
 */
object ComposableSingletonsActionButtonKt {
    /**
     * Each of these empty bodies draws nothing when it is used as a ColumnScope slot.
     */
    val lambda1: @Composable ColumnScope.() -> Unit = {}
    val lambda2: @Composable ColumnScope.() -> Unit = {}
    val lambda3: @Composable ColumnScope.() -> Unit = {}
    val lambda4: @Composable ColumnScope.() -> Unit = {}
    val lambda5: @Composable ColumnScope.() -> Unit = {}

    /**
     * Passes an empty text and an empty subText, so this shows the Loading state with no label.
     */
    val lambda6: @Composable () -> Unit = { Preview("", "", state = ActionButtonStates.Loading) }
    val lambda7: @Composable () -> Unit = { Preview("Оформить", "Пельмень", state = ActionButtonStates.Disabled) }
    val lambda8: @Composable () -> Unit = { Preview("Оформить", "Пельмень", state = ActionButtonStates.Enabled) }
    val lambda9: @Composable () -> Unit = { Preview("Оформить", icon = AppDrawables.d) }
    val lambda10: @Composable () -> Unit = {
        Preview("Оформить", icon = AppDrawables.d, iconEnd = AppDrawables.d, state = ActionButtonStates.Loading, mode = ActionButtonModes.BorderGreen(TypeHeightButton.NULL))
    }
    /**
     * This is the only preview given a modifier, so the button spans the full width at a fixed 48
     * dp height instead of using the default Modifier.
     */
    val lambda11: @Composable () -> Unit = {
        Preview("Оформить", iconEnd = AppDrawables.d, mode = ActionButtonModes.BorderGreen(TypeHeightButton.NULL), modifier = Modifier.fillMaxWidth().height(48.dp))
    }
    val lambda12: @Composable () -> Unit = { Preview("Оформить", icon = AppDrawables.d, mode = ActionButtonModes.OnlyTextGreen()) }
    val lambda13: @Composable () -> Unit = {
        Preview("Оформить", icon = AppDrawables.d, iconEnd = AppDrawables.d, state = ActionButtonStates.Loading, mode = ActionButtonModes.BorderGreenWhiteText(TypeHeightButton.NULL))
    }
    val lambda14: @Composable () -> Unit = {
        Preview("Оформить", icon = AppDrawables.d, iconEnd = AppDrawables.d, mode = ActionButtonModes.BorderGreenWhiteText(TypeHeightButton.NULL))
    }

    /**
     * The arguments go to ActionButton by position, so their order must match its parameters. The
     * click is a no-op, and remember without keys keeps the first state across recompositions, so
     * a later, different state argument is ignored.
     */
    @Composable
    private fun Preview(
        text: String,
        subText: String? = null,
        icon: Int? = null,
        iconEnd: Int? = null,
        state: ActionButtonStates = ActionButtonStates.Enabled,
        mode: ActionButtonModes? = null,
        modifier: Modifier = Modifier
    ) = ActionButton(modifier, text, subText, icon, false, iconEnd, {}, remember { mutableStateOf(state) }, mode)
}
