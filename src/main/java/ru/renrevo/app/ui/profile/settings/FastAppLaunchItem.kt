package ru.renrevo.app.ui.profile.settings

import app.res.MainResourceIds
import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2

class FastAppLaunchItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    fun renderItem(
        item: b_2,
        composer: h_2,
        i: Int,
    ) {
        // i = 0x10 masks to 16, so only then is composer.j() consulted; any other masked value
        // renders the row.
        if ((i and 0x51) != 16 || !composer.j()) {
            if (j_2.J()) {
                j_2.S(-2080697983, i, -1, "ru.renrevo.app.ui.profile.settings.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:153)")
            }
            val text = MainResourceIds.fastAppLaunch
            val switchState = states.fastLaunchApp
            val loading = states.loadingFastLaunchApp
            // Cached switch callback, recreated only when the action changes
            composer.A(-1417830005)
            val changed = composer.U(action)
            var onClick = composer.B()
            if (changed || onClick == h_2.a.a()) {
                // The switch's new value is forwarded unchanged in FastAppLaunchClick; nothing
                // here flips states.fastLaunchApp.
                onClick = { state: Boolean ->
                    action(SettingsClickAction.FastAppLaunchClick(state))
                }
                composer.s(onClick)
            }
            composer.T()
            // onClick must have been stored as a (Boolean) -> Unit, or this cast throws.
            SettingsSwitchItem(
                text,
                switchState,
                loading,
                null,
                true,
                null,
                onClick as (Boolean) -> Unit,
                composer,
                24576,
                40,
            )
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    }
}
