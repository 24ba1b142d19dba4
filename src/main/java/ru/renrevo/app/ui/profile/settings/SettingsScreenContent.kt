/*
 * Lays out the settings screen as a LazyColumn of section titles and setting rows, and defines the
 * row composables that such rows can use. Rows report user input through onAction or their
 * callbacks, and what they show comes from SettingsState. The switch and check rows put a progress
 * indicator in place of their control while loading. The switch row measures its switch so that
 * the indicator box can take the same size.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.getSwitchDefaultsColors
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subText2Color

/**
 * The settings list: debit limit and protect code, fast launch, catalog mode and the theme.
 */
@Composable
fun SettingsScreen(
    uiState: SettingsState,
    onAction: (SettingsClickAction) -> Unit,
    paddingValues: PaddingValues,
) = SettingsScreenContent(uiState, onAction, paddingValues)

/**
 * paddingValues is applied after fillMaxSize, so the list fills the screen and its content is
 * inset by the caller's padding.
 */
@Composable
fun SettingsScreenContent(
    uiState: SettingsState,
    onAction: (SettingsClickAction) -> Unit,
    paddingValues: PaddingValues,
) {
    LazyColumn(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
        // The progress bar is the first item only while loading, so every row below moves down by
        // its height during a load.
        if (uiState.loading) item { LinearProgressIndicator(Modifier.fillMaxWidth()) }
        // Section titles are fixed composable lambdas passed as item content. Setting rows are
        // objects built with the current state and onAction, and each renders itself in its item
        // scope.
        item(content = ComposableSingletons.SettingsScreenKt.firstSectionTitleItem)
        item { DebitLimitItem(uiState, onAction).renderItem(this) }
        item { CodeProtectItem(onAction).renderItem(this) }
        item(content = ComposableSingletons.SettingsScreenKt.secondSectionTitleItem)
        item { FastAppLaunchItem(uiState, onAction).renderItem(this) }
        item(content = ComposableSingletons.SettingsScreenKt.thirdSectionTitleItem)
        item { GridCatalogModeItem(uiState, onAction).renderItem(this) }
        item(content = ComposableSingletons.SettingsScreenKt.fourthSectionTitleItem)
        item { SystemThemeItem(uiState, onAction).renderItem(this) }
        item { ThemeItem(uiState, onAction).renderItem(this) }
    }
}

@Composable
fun SettingsSectionTitle(@StringRes title: Int, withDivider: Boolean = false) {
    // With withDivider, a full-width divider is drawn above the title, separating it from the
    // section before.
    if (withDivider) HorizontalDivider(color = borderColor())
    Text(
        text = stringResource(title),
        style = getStyleText(TextSize.Custom(13.sp)),
        color = subText2Color(),
        modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 24.dp, bottom = 8.dp),
    )
}

/** A row that opens another screen; [argument] is shown at its end, e.g. the current limit. */
@Composable
fun SettingsClickableItem(
    @StringRes text: Int,
    argument: String? = null,
    onClick: () -> Unit,
    withDivider: Boolean = false,
    enabled: Boolean = true,
) {
    // The click area covers the whole padded row. With enabled false the row ignores taps, but its
    // texts look the same because nothing else here reads enabled.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(text), Modifier.weight(1f), color = mainTextColor(), style = getStyleText(TextSize.Custom(16.sp)))
        // A null argument adds no end text; an empty string still adds an empty Text.
        if (argument != null) Text(argument, color = subText2Color(), style = getStyleText(TextSize.Custom(16.sp)))
    }
    // This divider is inset 16dp on each side, unlike the full-width divider of a section title.
    if (withDivider) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = borderColor())
}

/** A row with a switch; while [loading] a progress indicator of the switch's size stands in for it. */
@Composable
fun SettingsSwitchItem(
    @StringRes text: Int,
    checked: Boolean,
    loading: Boolean,
    withDivider: Boolean = false,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
    onCheckedChange: (Boolean) -> Unit,
) {
    // switchSize starts at zero and is set by the listener once the switch is laid out. If loading
    // is true before the switch was ever measured, the indicator's box is 0 by 0.
    val switchSize = remember { mutableStateOf(IntSize.Zero) }
    // Keyed on the state, so one listener instance keeps writing into the same switchSize across
    // recompositions.
    val sizeListener = remember(switchSize) { SwitchSizeChangedListener(switchSize) }
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(text), Modifier.weight(1f), color = mainTextColor(), style = getStyleText(TextSize.Custom(16.sp)))
        // AnimatedContent swaps the switch and the indicator whenever loading changes, using the
        // transition built by SwitchAnimationTransition.
        AnimatedContent(targetState = loading, transitionSpec = { SwitchAnimationTransition(this) }, label = "switch") { isLoading ->
            if (isLoading) {
                val density = LocalDensity.current
                // Measured pixels are turned into dp with the current density; a 104 by 64 px
                // switch at density 2 gives a 52 by 32 dp box.
                Box(
                    Modifier.size(with(density) { switchSize.value.width.toDp() }, with(density) { switchSize.value.height.toDp() }),
                    contentAlignment = Alignment.Center,
                ) { CircularProgressIndicator(Modifier.size(24.dp)) }
            } else {
                // onSizeChanged records the switch's measured size, which the loading box reuses.
                Switch(
                    checked = checked,
                    onCheckedChange = onCheckedChange,
                    enabled = enabled,
                    colors = getSwitchDefaultsColors(),
                    modifier = Modifier.onSizeChanged(sizeListener::onSizeChanged),
                )
            }
        }
    }
    if (withDivider) HorizontalDivider(Modifier.padding(horizontal = 16.dp), color = borderColor())
}

/** A row with an icon and a check, and under it a picture and text that describe the choice. */
@Composable
fun SettingsCheckItem(
    @DrawableRes icon: Int,
    @StringRes title: Int,
    @DrawableRes desc: Int,
    @StringRes descResourceId: Int,
    checked: Boolean,
    onCheck: (Boolean) -> Unit,
    loading: Boolean,
) {
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        // A tap on the row calls onCheck with the opposite of checked, and the row is disabled
        // while loading; the Checkbox calls onCheck with its own new value.
        Row(
            modifier = Modifier.fillMaxWidth().clickable(enabled = !loading) { onCheck(!checked) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(painterResource(icon), contentDescription = null, tint = mainTextColor())
            Text(
                stringResource(title), Modifier.weight(1f).padding(start = 12.dp),
                color = mainTextColor(), style = getStyleText(TextSize.Custom(16.sp)),
            )
            // While loading, the checkbox is replaced by a 24dp indicator, so the choice can't be
            // toggled from either the row or the box.
            if (loading) CircularProgressIndicator(Modifier.size(24.dp)) else Checkbox(checked, onCheckedChange = onCheck)
        }
        Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The description picture and text sit under the title row, indented only by the
            // column's 16dp padding.
            Image(painterResource(desc), contentDescription = null)
            Text(
                stringResource(descResourceId), Modifier.padding(start = 12.dp),
                color = subText2Color(), style = getStyleText(TextSize.Custom(14.sp)),
            )
        }
    }
}
