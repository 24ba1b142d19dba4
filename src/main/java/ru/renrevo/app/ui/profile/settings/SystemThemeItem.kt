package ru.renrevo.app.ui.profile.settings

import app.res.MainResourceIds
import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import ru.renrevo.core.model.user.Theme

class SystemThemeItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    fun renderItem(
        item: b_2,
        composer: h_2,
        i: Int,
    ) {
        // The composer.L() branch is taken only when the masked flags equal 16 and composer.j() is
        // true.
        if ((i and 0x51) != 16 || !composer.j()) {
            if (j_2.J()) {
                j_2.S(-1090670392, i, -1, "ru.renrevo.app.ui.profile.settings.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:216)")
            }
            val text = MainResourceIds.systemTheme
            // On only for SystemLight or SystemDark; Light or any other value turns it off. This
            // reads states.theme, not the isSystemTheme flag that ThemeItem checks.
            val switchState = states.theme == Theme.SystemLight || states.theme == Theme.SystemDark
            val loading = states.loadingSystemTheme
            // Cached switch callback, recreated only when the action changes
            composer.A(-1417827478)
            val changed = composer.U(action)
            var onClick = composer.B()
            if (changed || onClick == h_2.a.a()) {
                // Each toggle sends SystemThemeClick carrying the switch value exactly as given.
                onClick = { state: Boolean ->
                    action(SettingsClickAction.SystemThemeClick(state))
                }
                composer.s(onClick)
            }
            composer.T()
            SettingsSwitchItem(
                text,
                switchState,
                loading,
                true,
                true,
                null,
                onClick as (Boolean) -> Unit,
                composer,
                27648,
                32,
            )
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    }
}
