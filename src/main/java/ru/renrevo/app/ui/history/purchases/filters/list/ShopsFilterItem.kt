/*
 * Draws the header row of the shops section in a lazy list, with a title and, for long lists, a
 * text toggle. Only the size of sortedList is read here. The toggle flips the shared showAllShops
 * flag, and its label is recomputed from that flag on each recomposition.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.app.ui.catalog.newfilter.filterCountLimit
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.filter.HistoryFilterShop

private class ShopsFilterItem(
    private val sortedList: List<HistoryFilterShop>,
    private val showAllShops: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // SpaceBetween pushes the title to the start and the toggle to the end, and when there is
        // no toggle the title sits alone at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TitleFieldFilterHistory("Магазины")

            // The show-all toggle is only offered when the list exceeds the limit
            if (sortedList.size > filterCountLimit) {
                // The label names the action a click will take: the show-all text while collapsed,
                // the hide-all text once expanded.
                val textShowAll = if (showAllShops.value.not()) {
                    stringResource(id = R.string.show_all_lists_field)
                } else {
                    stringResource(id = R.string.hide_all_lists_field)
                }
                // If filterCountLimit were 5, six shops would show this toggle but exactly five
                // would not, because the size check is strict.
                Text(
                    text = textShowAll,
                    modifier = Modifier
                        .clickable(
                            onClick = {
                                showAllShops.value = showAllShops.value.not()
                            }
                        ),
                    style = getStyleText(TextSize.TextSizeH(14.sp)),
                )
            }
        }
    }
}
