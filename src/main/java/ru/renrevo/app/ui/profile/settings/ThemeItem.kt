/*
 * Renders the light/dark theme check row from SettingsState. The row is checked only when the
 * theme is Light, and each change goes to the action as ThemeClick with the new value.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.core.model.user.Theme

class ThemeItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // While the system theme is followed, the light/dark choice is hidden.
        if (!states.isSystemTheme) {
            SettingsCheckItem(
                DrawableIds.themeIcon,
                MainResourceIds.themeTitle,
                DrawableIds.themeDescIcon,
                MainResourceIds.themeDesc,
                states.theme == Theme.Light,
                { state -> action(SettingsClickAction.ThemeClick(state)) },
                states.loadingTheme,
            )
        }
    }
}
