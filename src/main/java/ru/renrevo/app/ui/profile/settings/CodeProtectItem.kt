package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.MainResourceIds

class CodeProtectItem(
    private val action: (SettingsClickAction) -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // This item takes no SettingsState, so it is always enabled and shows no argument.
        SettingsClickableItem(
            text = MainResourceIds.codeProtect,
            argument = null,
            onClick = { action(SettingsClickAction.CodeProtectClick) },
            enabled = true,
        )
    }
}
