/*
 * Renders the search history row of the catalog grid as one full-width Compose block inside a
 * recycler holder. The delegate claims ListHistoryItem entries and inflates the shared Compose
 * host binding. On each bind it sets fresh content: placeholder chips while the state is Idle, or
 * one tappable chip per stored query once it is History, with taps sent to the optional query
 * listener.
 */
package ru.renrevo.app.ui.catalog.grid.search

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.flowlayout.FlowRow
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.styleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color

class CatalogGridSearchHistoryDelegateAdapter(
    private val catalogGridSearchHistoryActions: SearchQueryListener?,
) :
    ViewBindingDelegate<ListHistoryItem>() {

    /**
     * Matching uses only the runtime type of the entry at position, which must be a valid index or
     * the list access throws.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is ListHistoryItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        // The recycler view attaches the view itself, so attachToParent is false and the parent
        // only supplies layout parameters.
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Under a StaggeredGridLayoutManager the row is marked full span so it covers every column;
     * with any other manager the cast yields null and nothing is set.
     */
    override fun bind(
        item: ListHistoryItem,
        holder: ViewBindingDelegate.BindingHolder
    ) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        // Content is replaced on every bind, so a recycled holder never keeps the previous item's
        // chips.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            AppTheme {
                // Inside the History branch, item.listHistory is smart-cast, which is what makes
                // listQuery reachable.
                when (item.listHistory) {
                    is GridState.Idle -> {
                        FlowRow(
                            modifier = Modifier.padding(
                                start = 16.dp, top = 16.dp, end = 16.dp
                            ),
                            mainAxisSpacing = 8.dp,
                            crossAxisSpacing = 8.dp
                        ) {
                            // Placeholder chips while the history loads.
                            ComposableSingletonsCatalogGridSearchHistoryDelegateAdapter.`lambda-1`()
                        }
                    }

                    is GridState.History -> {
                        FlowRow(
                            modifier = Modifier.padding(
                                start = 16.dp, top = 16.dp, end = 16.dp
                            ),
                            mainAxisSpacing = 8.dp,
                            crossAxisSpacing = 8.dp
                        ) {
                            // Each query becomes one chip in list order; duplicates show as
                            // separate chips, and an empty list leaves just the padded, empty row.
                            item.listHistory.listQuery.forEach {
                                // Background comes before clip, and clip before clickable, so the
                                // ripple stays inside the pill; padding comes after clickable, so
                                // the spacing around the text is part of the touch area. With a
                                // null listener the chip still renders but submits nothing.
                                Text(
                                    text = it,
                                    modifier = Modifier
                                        .background(subBackgroundColor(), RoundedCornerShape(60.dp))
                                        .clip(RoundedCornerShape(60.dp))
                                        .clickable { catalogGridSearchHistoryActions?.submitQuery(it) }
                                        .padding(horizontal = 12.dp, vertical = 8.dp),
                                    color = subText1Color(),
                                    style = styleText(TextSize.Custom(14.sp))
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
