package ru.renrevo.app.ui.profile.settings

import app.res.MainResourceIds
import androidx.compose.foundation.lazy.b_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2

class CodeProtectItem(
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
                j_2.S(-1607462333, i, -1, "ru.renrevo.app.ui.profile.settings.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:136)")
            }
            // Cached click callback, recreated only when the action changes
            composer.A(-1417830647)
            val changed = composer.U(action)
            var onClick = composer.B()
            if (changed || onClick == h_2.a.a()) {
                onClick = { action(SettingsClickAction.CodeProtectClick) }
                composer.s(onClick)
            }
            composer.T()
            // This item takes no SettingsState, so switchState is always passed as true and
            // argument as null.
            SettingsClickableItem(
                text = MainResourceIds.codeProtect,
                argument = null,
                onClick = onClick as () -> Unit,
                null,
                switchState = true,
                composer,
                24576,
                10,
            )
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    }
}
