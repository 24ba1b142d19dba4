/*
 * Renders a heading row in the filter list, using the same Compose host layout as the sort
 * options. The delegate claims HeaderSortViewItem positions, and each bind draws item.str as
 * heading text. The font size comes from item.size. The bound content has no click handling.
 */
package ru.renrevo.app.ui.catalog.newfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

class HeaderSortViewItemDelegateAdapter(
    private val eventFilter: FilterChangeListener
) : ViewBindingDelegate<HeaderSortViewItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is HeaderSortViewItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: HeaderSortViewItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = CatalogGridAllRecommendationBinding.bind(holder.containerView)
        // The composition is replaced on every bind, so a reused holder never keeps an older
        // header's text.
        binding.composeView.setContent {
            AppTheme {
                Row {
                    Text(
                        text = item.str,
                        modifier = Modifier.padding(bottom = 8.dp),
                        style = textStyle(TextSize.Heading(item.size.sp))
                    )

                }
            }
        }
    }
}
