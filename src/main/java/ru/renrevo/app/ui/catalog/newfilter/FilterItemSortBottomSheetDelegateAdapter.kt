/*
 * Renders one sort option in a filter bottom sheet list as Compose content inside a view-based
 * list row. The delegate claims FilterItemSortBottomSheet positions and inflates the shared
 * Compose host layout, and each bind draws a radio button next to the option's localized title.
 * Tapping the row or the radio button sends the item's productSort to the FilterChangeListener.
 * The radio mark is drawn only from item.isSelected, so it moves only when an item with a
 * different flag is bound.
 */
package ru.renrevo.app.ui.catalog.newfilter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.lightRed as RedColor
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

class FilterItemSortBottomSheetDelegateAdapter(
    private val eventFilter: FilterChangeListener
) :
    ViewBindingDelegate<FilterItemSortBottomSheet>() {
    /**
     * Claims a position only when its element is a FilterItemSortBottomSheet, which is what lets
     * bind take that type.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is FilterItemSortBottomSheet

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): CatalogGridAllRecommendationBinding {
        // Passing false leaves the inflated view unattached to parent, so attaching it is left to
        // the caller.
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: FilterItemSortBottomSheet, holder: ViewBindingDelegate.BindingHolder) {
        val binding = CatalogGridAllRecommendationBinding.bind(holder.containerView)
        // setContent replaces any earlier composition, so a reused holder shows only the item
        // bound last.
        binding.composeView.setContent {
            AppTheme {
                Row(
                    modifier = Modifier
                        .noRippleClickable {
                            eventFilter.onSortSelected(item.productSort)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The radio gets the same callback as the row, so a tap on the button reports
                    // the same sort.
                    RadioButton(
                        selected = item.isSelected,
                        onClick = {
                            eventFilter.onSortSelected(item.productSort)
                        },
                        modifier = Modifier.padding(end = 12.dp),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = RedColor
                        )
                    )
                    Text(
                        item.productSort.localizedTitle,
                        style = textStyle(TextSize.Body(14.sp))
                    )
                }

            }
        }
    }
}
