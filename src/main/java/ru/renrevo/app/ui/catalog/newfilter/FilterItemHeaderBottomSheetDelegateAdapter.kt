/*
 * Renders the header row of one filter inside a bottom-sheet list, drawn with Compose inside a
 * view-binding host. The adapter claims list items of type FilterItemHeaderBottomSheet and
 * inflates the compose host for them. On bind it sets composable content showing the filter's
 * display name and, when the conditions hold, a show-all/collapse toggle. Clicks on that toggle
 * update the item and are reported to the FilterChangeListener.
 */
package ru.renrevo.app.ui.catalog.newfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import resources.StringResources
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * eventFilter receives every callback fired by the toggle; the adapter keeps no other state, so
 * all per-row data comes from the bound item.
 */
class FilterItemHeaderBottomSheetDelegateAdapter(
    private val eventFilter: FilterChangeListener
) : ViewBindingDelegate<FilterItemHeaderBottomSheet>() {

    /**
     * Only the runtime type at the given position is checked; for a list [header, other], position
     * 0 matches and position 1 does not.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is FilterItemHeaderBottomSheet

    /**
     * attachToParent is false because the list attaches the row itself.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: FilterItemHeaderBottomSheet, holder: ViewBindingDelegate.BindingHolder) {

        // Rebinds the recycled container view to reach its composeView; each bind replaces the
        // earlier content through setContent.
        with(CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView) {
            setContent {
                AppTheme {
                    Row(
                        Modifier
                            .fillMaxWidth()
                            .padding(top = 20.dp), horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The title is drawn at 0.6 alpha while item.enabledTextField is false.
                        Text(
                            item.filter.displayName, modifier = Modifier.alpha(
                                if (item.enabledTextField) 1f
                                else
                                    0.6f
                            ), style = getStyleText(TextSize.TextSizeR(16.sp))
                        )
                        // The toggle appears only when the filter has more items than the limit
                        // and showAllItems is non-null.
                        if (item.filter.properties.size > filterCountLimit) {
                            // The click handler works with the value captured at composition time
                            item.showAllItems?.let { showAll ->
                                Text(stringResource(
                                    if (showAll) StringResources.show_all else StringResources.collapse
                                ), modifier = Modifier.clickable {
                                    // For example, showAll true gives show false and first fires
                                    // onFilterRemoved with the filter id; showAll false gives show
                                    // true and skips the removal.
                                    val show = !showAll
                                    if (showAll) {
                                        eventFilter.onFilterRemoved(item.filter.id)

                                    }
                                    // The item is changed before the listener is told, so a
                                    // listener that reads item.showAllItems sees the new value.
                                    item.showAllItems = show
                                    eventFilter.onFilterShowAllChanged(item.filter, show)
                                }, style = getStyleText(TextSize.TextSizeH(16.sp))
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
