/*
 * Renders the grid catalog mode check row and then a 1 dp divider in the border color. The checked
 * value and loading flag come from SettingsState, and each change goes to the action as
 * GridCatalogModeClick with the new value.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.core.borderColor

class GridCatalogModeItem(
    private val states: SettingsState,
    private val action: (SettingsClickAction) -> Unit,
) {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // A null gridCatalogMode renders nothing, divider included.
        val checked = states.gridCatalogMode ?: return
        // The arguments are positional and follow the order ThemeItem uses, so reordering them
        // would put values into other parameters.
        SettingsCheckItem(
            DrawableIds.gridCatalogModeIcon,
            MainResourceIds.gridCatalogModeTitle,
            DrawableIds.gridCatalogModeDescIcon,
            MainResourceIds.gridCatalogModeDesc,
            checked,
            { state -> action(SettingsClickAction.GridCatalogModeClick(state)) },
            states.loadingGridCatalogMode,
        )
        HorizontalDivider(Modifier.fillMaxWidth().height(1.dp), color = borderColor())
    }
}
