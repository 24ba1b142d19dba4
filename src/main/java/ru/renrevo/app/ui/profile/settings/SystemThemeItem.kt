/*
 * Renders the follow-system-theme switch with a divider below it. The switch is checked only when
 * SettingsState.theme is SystemLight or SystemDark, and each toggle goes to the action as
 * SystemThemeClick with the new value.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.MainResourceIds
import ru.renrevo.core.model.user.Theme

class SystemThemeItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SettingsSwitchItem(
            text = MainResourceIds.systemTheme,
            checked = states.theme == Theme.SystemLight || states.theme == Theme.SystemDark,
            loading = states.loadingSystemTheme,
            withDivider = true,
            enabled = true,
            onCheckedChange = { state -> action(SettingsClickAction.SystemThemeClick(state)) },
        )
    }
}
