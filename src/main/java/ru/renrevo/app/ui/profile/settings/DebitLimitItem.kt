/*
 * Renders a settings row that shows the debit limit count from SettingsState as its argument and
 * sends DebitLimitClick through the action when tapped.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.res.MainResourceIds

class DebitLimitItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // Unlike CodeProtectItem, this row passes withDivider, so it gets a divider.
        SettingsClickableItem(
            text = MainResourceIds.debitLimit,
            argument = states.debitLimitCount,
            onClick = { action(SettingsClickAction.DebitLimitClick) },
            withDivider = true,
            enabled = true,
        )
    }
}
