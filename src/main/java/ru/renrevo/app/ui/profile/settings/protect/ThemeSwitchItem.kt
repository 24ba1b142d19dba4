/*
 * Shows the light-theme switch, with its title, subtitle and description, once settings have
 * loaded, and sends each toggle as a ChangeLightTheme action.
 */
package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import res.IntRes
import resources.StringRes
import ru.renrevo.core.model.user.Theme

@Composable
internal fun LazyItemScope.ThemeSwitchItem(
    states: SettingsState,
    action: (SettingsAction) -> Unit,
) {
    // While isLoading is true, nothing is emitted, so the row is absent rather than disabled.
    if (states.isLoading.not()) {
        // Checked only when the theme is exactly Theme.Light; SystemLight or any other theme shows
        // it off.
        SettingsSwitch(
            titleId = IntRes.themeTitle,
            subTitleId = StringRes.themeSubtitle,
            descId = IntRes.themeDescription,
            descTitleId = StringRes.themeDescriptionTitle,
            checked = states.theme == Theme.Light,
            onCheck = { action(SettingsAction.ChangeLightTheme(it)) },
            enabled = states.isEnabled
        )
    }
}
