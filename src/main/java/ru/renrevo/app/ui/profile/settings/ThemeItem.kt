package ru.renrevo.app.ui.profile.settings

import app.res.DrawableIds
import app.res.MainResourceIds
import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import ru.renrevo.core.model.user.Theme

class ThemeItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    fun renderItem(
        item: b_2,
        composer: h_2,
        i: Int,
    ) {
        if ((i and 0x51) != 16 || !composer.j()) {
            if (j_2.J()) {
                j_2.S(950004713, i, -1, "ru.renrevo.app.ui.profile.settings.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:199)")
            }
            // Hidden whenever states.isSystemTheme is true, regardless of the value of
            // states.theme.
            if (!states.isSystemTheme) {
                val icon = DrawableIds.themeIcon
                val title = MainResourceIds.themeTitle
                val desc = DrawableIds.themeDescIcon
                val descResourceId = MainResourceIds.themeDesc
                val loading = states.loadingTheme
                // Only Theme.Light checks the box; any other value, including SystemLight and
                // SystemDark, shows it unchecked.
                val checked = states.theme == Theme.Light
                // Cached check callback, recreated only when the action changes
                composer.A(-1417828114)
                val changed = composer.U(action)
                var onCheck = composer.B()
                if (changed || onCheck == h_2.a.a()) {
                    // The new checked value is forwarded as ThemeClick(state) without inversion.
                    onCheck = { state: Boolean -> action(SettingsClickAction.ThemeClick(state)) }
                    composer.s(onCheck)
                }
                composer.T()
                // The stored value is cast to (Boolean) -> Unit; storing another type here would
                // throw.
                SettingsCheckItem(icon, title, desc, descResourceId, checked, onCheck as (Boolean) -> Unit, loading, composer, 0)
            }
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    }
}
