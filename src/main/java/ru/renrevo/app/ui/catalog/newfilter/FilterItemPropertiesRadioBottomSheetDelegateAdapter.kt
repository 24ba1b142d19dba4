/*
 * Draws one filter property as a radio-button row in a list by hosting Compose content inside a
 * view-binding delegate. isForViewType claims the items, createBinding inflates the host view, and
 * bind fills it with the row. A tap on the row or on the radio flips item.properties.selected on
 * the item itself, then passes item.filter to the listener.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.ViewBindingDelegate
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
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.MediumGray
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * eventFilter is the only state the adapter keeps; each tap sends it the tapped item's filter.
 */
class FilterItemPropertiesRadioBottomSheetDelegateAdapter(
    private val eventFilter: FilterChangeListener
) : ViewBindingDelegate<FilterItemPropertiesRadioBottomSheet>() {

    /**
     * Matching on the runtime type lets this delegate take only radio property rows from a mixed
     * list; position must be a valid index into items.
     */
    override fun isForViewType(
        items: List<*>,
        position: Int,
    ): Boolean = items[position] is FilterItemPropertiesRadioBottomSheet

    /**
     * attachToParent is false because the list attaches the item view itself.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ) = CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: FilterItemPropertiesRadioBottomSheet, holder: ViewBindingDelegate.BindingHolder) {
        // The view may be recycled, so the binding is rebuilt from holder.containerView and setContent
        // replaces whatever the earlier item drew there.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            RenreVoTheme {
                Row(
                    modifier = Modifier
                        .noRippleClickable {
                            // This flips rather than sets, so tapping a selected row deselects it;
                            // the item changes before the listener is called, so the listener sees
                            // the new value.
                            item.properties.selected = !item.properties.selected
                            eventFilter.onFilterSelected(item.filter)
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The button reads item.properties.selected when composed and repeats the
                    // row's toggle and report for taps on the button.
                    RadioButton(
                        selected = item.properties.selected,
                        onClick = {
                            item.properties.selected = !item.properties.selected
                            eventFilter.onFilterSelected(item.filter)
                        },
                        modifier = Modifier.padding(end = 12.dp),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = MediumGray,
                        ),
                    )

                    // The label is the property's displayName at 14sp in the theme's TextSizeB
                    // style.
                    Text(
                        text = item.properties.displayName,
                        style = getStyleText(
                            style = TextSize.TextSizeB(sizeText = 14.sp),
                        )
                    )
                }
            }
        }
    }
}
