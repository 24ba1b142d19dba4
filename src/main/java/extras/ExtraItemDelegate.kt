/*
 * Renders a CollectionsDelegateItem as a Compose row in a RecyclerView: the delegate claims items
 * of that type, inflates a host view for Compose, and on bind sets fresh content with a
 * horizontally scrolling chip per collection and a 1 dp divider under the row.
 */
package extras

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding
import collections.CollectionsDelegateItem
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * The favorites collections row above the product list: one chip per collection, a tap hands the
 * collection to the item's listener; the divider below takes the item's colour.
 */
class ExtraItemDelegate : ViewBindingDelegate<CollectionsDelegateItem>() {

    /**
     * The position must lie within items, or the list lookup throws; any other item type returns
     * false.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is CollectionsDelegateItem

    /**
     * attachToParent is false because the RecyclerView attaches the row itself.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ComposeHostBinding =
        ComposeHostBinding.inflate(inflater, parent, false)

    /**
     * In a staggered grid the row spans all columns; under any other layout manager the safe cast
     * yields null and the span is left alone. Each bind replaces the composition with one for the
     * new item.
     */
    override fun bind(item: CollectionsDelegateItem, holder: BindingHolder) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        ComposeHostBinding.bind(holder.containerView).composeView.setContent {
            Column(modifier = Modifier.fillMaxWidth()) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    items(item.collections) { collection ->
                        Box(
                            modifier = Modifier
                                .background(subBackgroundColor(), RoundedCornerShape(16.dp))
                                .clickable { item.listener.onCollectionClick(collection) }
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        ) {
                            // A chip reads the collection name and its item count, e.g. a
                            // collection named Bread with 3 items shows "Bread (3)".
                            Text(
                                text = "${collection.name} (${collection.items.size})",
                                style = getStyleText(TextSize.Body(14.sp)),
                                color = mainTextColor()
                            )
                        }
                    }
                }
                // dividerColorId is a colour resource id, resolved through colorResource.
                Box(modifier = Modifier.fillMaxWidth().height(1.dp).background(colorResource(item.dividerColorId)))
            }
        }
    }
}
