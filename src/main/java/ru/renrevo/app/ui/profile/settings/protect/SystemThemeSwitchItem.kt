/*
 * Renders the system-theme switch row for a lazy settings list and reports each toggle as a
 * ChangeSystemTheme action.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import resources.StringRes
import ru.renrevo.app.ui.profile.settings.SettingsSwitchItem
import ru.renrevo.core.model.user.Theme

@Composable
internal fun LazyItemScope.SystemThemeSwitchItem(
    states: SettingsState,
    action: (SettingsAction) -> Unit,
) {
    // Enabled only while the theme is SystemLight or SystemDark; checked comes from
    // states.checked, not from the theme, and no loading indicator is shown.
    SettingsSwitchItem(
        text = StringRes.systemThemeTitle,
        enabled = states.theme == Theme.SystemLight || states.theme == Theme.SystemDark,
        checked = states.checked,
        loading = false,
        withDivider = true,
        onCheckedChange = { action(SettingsAction.ChangeSystemTheme(it)) }
    )
}
