/*
 * Supplies one shared composable lambda that shows the empty-results button label as text at a
 * custom 12 sp size.
 */
package ru.renrevo.app.ui.catalog.grid.search

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.res.MainResourceIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * Holds one lambda instance that every use shares.
 */
internal object ComposableSingletonsCatalogGridEmptyResultsDelegateAdapter {
    /**
     * The RowScope receiver means this can only be passed as row content, and stringResource
     * resolves the label on each composition.
     */
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(MainResourceIds.emptyResultsButton),
            style = getStyleText(TextSize.Custom(12.sp))
        )
    }
}
