/*
 * Renders a SearchHistoryItem as a full-width empty-results block in a RecyclerView driven by
 * delegates. isForViewType picks the item by its type. createBinding inflates a Compose host view.
 * bind fills that view with an error view showing the item's icon, subtitle and description, plus
 * a button that reports the item's type through the injected tab actions.
 */
package ru.renrevo.app.ui.catalog.grid.search

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.app.R
import ru.renrevo.common.ui.basecompose.func.ErrorViewRender
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color

/**
 * The button's click forwards the item's type to catalogGridEmptyActions, so any tab switching
 * happens in that callback, not here.
 */
class CatalogGridEmptyResultsDelegateAdapter(
    private val catalogGridEmptyActions: CatalogGridSearchTabActions,
) : ViewBindingDelegate<SearchHistoryItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int
    ): Boolean {
        // Matches on type alone, so every SearchHistoryItem is accepted whatever its fields hold.
        return items[position] is SearchHistoryItem
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        // Passing false leaves attaching to the RecyclerView, which adds item views itself.
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * The cell is marked full-span so the block stretches across every column of a staggered grid.
     * The as? cast turns this into a no-op under any other layout manager.
     */
    override fun bind(
        item: SearchHistoryItem,
        holder: ViewBindingDelegate.BindingHolder
    ) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        // setContent runs on every bind and replaces the composition left by the item the holder
        // showed before recycling.
        CatalogGridAllRecommendationBinding.bind(holder.containerView)
            .composeView
            .setContent {
                RenreVoTheme {
                    // Inside with(item), the names icon, subTitle, description and type below are
                    // read from the bound item.
                    with(item) {
                        Column(
                            modifier = Modifier
                        ) {
                            Spacer(modifier = Modifier.height(16.dp))
                            ErrorViewRender(
                                modifier = Modifier.fillMaxWidth(),
                                drawable = icon,
                                textTitle = subTitle,
                                description = description
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            // The click passes the item's type, not any shown text, so the tab
                            // that opens is whatever type this search-history item carries.
                            Button(
                                modifier = Modifier.align(Alignment.CenterHorizontally),
                                shape = RoundedCornerShape(12.dp),
                                contentPadding = PaddingValues(
                                    horizontal = 12.dp,
                                    vertical = 8.dp
                                ),
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = subBackgroundColor(),
                                    contentColor = subText1Color()
                                ),
                                onClick = {
                                    catalogGridEmptyActions.onTabSelected(type)
                                },
                                content = {
                                    Text(
                                        text = stringResource(id = R.string.explore_all)
                                    )
                                },
                            )
                        }
                    }
                }
            }
    }
}
