/*
 * Renders the fast app launch switch, whose checked and loading flags come from SettingsState.
 * Each toggle goes to the action as FastAppLaunchClick with the switch's new value.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.MainResourceIds

class FastAppLaunchItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        SettingsSwitchItem(
            text = MainResourceIds.fastAppLaunch,
            checked = states.fastLaunchApp,
            loading = states.loadingFastLaunchApp,
            enabled = true,
            onCheckedChange = { state -> action(SettingsClickAction.FastAppLaunchClick(state)) },
        )
    }
}
