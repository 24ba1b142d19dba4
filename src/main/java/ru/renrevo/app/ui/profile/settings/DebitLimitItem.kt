package ru.renrevo.app.ui.profile.settings

import app.res.MainResourceIds
import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2

class DebitLimitItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    fun renderItem(
        item: b_2,
        composer: h_2,
        i: Int,
    ) {
        // Body runs unless (i and 0x51) is exactly 16 and composer.j() returns true; e.g. i = 0x12
        // masks to 16, i = 0x13 masks to 17 and always renders.
        if ((i and 0x51) != 16 || !composer.j()) {
            if (j_2.J()) {
                j_2.S(-1370844508, i, -1, "ru.renrevo.app.ui.profile.settings.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:124)")
            }
            // Cached click callback, recreated only when the action changes
            composer.A(-1417830950)
            val changed = composer.U(action)
            var onClick = composer.B()
            if (changed || onClick == h_2.a.a()) {
                onClick = { action(SettingsClickAction.DebitLimitClick) }
                composer.s(onClick)
            }
            composer.T()
            // The cast holds only while this block stores a () -> Unit; any other stored type
            // throws ClassCastException here.
            SettingsClickableItem(
                text = MainResourceIds.debitLimit,
                argument = states.debitLimitCount,
                onClick = onClick as () -> Unit,
                true,
                true,
                composer,
                27648,
                0,
            )
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    }
}
