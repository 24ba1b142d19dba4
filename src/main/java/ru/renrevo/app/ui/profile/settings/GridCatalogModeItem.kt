package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.DividerKt
import androidx.compose.runtime.h_2
import androidx.compose.runtime.j_2
import app.res.DrawableIds
import app.res.MainResourceIds
import androidx.compose.foundation.lazy.b_2
import ru.renrevo.common.ui.core.ColorsKt

class GridCatalogModeItem(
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
                j_2.S(1741033663, i, -1, "ru.renrevo.app.ui.profile.settings.ListSettingsItems.<anonymous>.<anonymous>.<anonymous> (SettingsScreen.kt:171)")
            }
            // A null gridCatalogMode renders nothing, divider included, though the j_2.J() and
            // j_2.R() checks still run.
            if (states.gridCatalogMode != null) {
                val icon = DrawableIds.gridCatalogModeIcon
                val title = MainResourceIds.gridCatalogModeTitle
                val desc = DrawableIds.gridCatalogModeDescIcon
                val descResourceId = MainResourceIds.gridCatalogModeDesc
                val loading = states.loadingGridCatalogMode
                val checked = states.gridCatalogMode
                // Cached check callback, recreated only when the action changes
                composer.A(-1400234286)
                val changed = composer.U(action)
                var onCheck = composer.B()
                if (changed || onCheck == h_2.a.a()) {
                    // The checked value is passed through as GridCatalogModeClick(state), not
                    // toggled from states.gridCatalogMode here.
                    onCheck = { state: Boolean -> action(SettingsClickAction.GridCatalogModeClick(state)) }
                    composer.s(onCheck)
                }
                composer.T()
                // onCheck must have been stored as a (Boolean) -> Unit; the cast throws otherwise.
                SettingsCheckItem(icon, title, desc, descResourceId, checked, onCheck as (Boolean) -> Unit, loading, composer, 0)
                // The 1-unit-high divider sits under the check item and exists only when the check
                // item does.
                DividerKt.b(
                    SizeKt.h(androidx.compose.ui.h_2.a, U.h_2.h(1)),
                    0.0f,
                    ColorsKt.getBorderColor(composer, 0),
                    composer,
                    0x6,
                    0x2,
                )
            }
            if (j_2.J()) {
                j_2.R()
            }
        } else {
            composer.L()
        }
    }
}
