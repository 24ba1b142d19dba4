/*
 * Draws the clear-filters icon from the drawable id held in clearIconState, with no content
 * description.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

internal class NavigationIconContent(private val fragment: HistoryFiltersFragment) {
    @Composable
    operator fun invoke(scope: BoxScope)
    {
        drawNavigationIcon(scope)
    }

    @Composable
    private fun drawNavigationIcon(scope: BoxScope){
        // The id is forced non-null; TopBarContent builds this only while clearIconState is
        // non-null.
        Image(
            painter = painterResource(id = fragment.clearIconState.value!!),
            contentDescription = null
        )
    }
}
