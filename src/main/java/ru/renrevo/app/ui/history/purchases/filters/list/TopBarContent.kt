/*
 * Draws the screen's top bar with a title, a back button wired to BackClickListener and a
 * clear-filters action wired to ClearFiltersClickListener.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.runtime.Composable
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo

internal class TopBarContent(private val fragment: HistoryFiltersFragment) {
    @Composable
    operator fun invoke()
    {
        drawTopBar()
    }
    @Composable
    private fun drawTopBar(){
        // The clear icon is passed only while clearIconState holds a value; otherwise iconSecond
        // is null, though onClickSecond is always set.
        TopBarRenreVo(
            title = fragment.getString(MainResourceIds.screenTitle),
            backVisible = true,
            idIcBack = DrawableIds.topBarIcon,
            onClickBack = BackClickListener(fragment),
            iconSecond = if (fragment.clearIconState.value != null) {
                { NavigationIconContent(fragment).invoke(this) }
            } else {
                null
            },
            onClickSecond = ClearFiltersClickListener(fragment),
        )
    }
}
