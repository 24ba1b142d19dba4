/*
 * Shows one filter property as a checkbox row inside a list delegate, for items of type
 * FilterItemPropertiesCheckBottomSheet. Each bind sets fresh Compose content on the holder's
 * compose view. The row and the checkbox both flip the property's selected flag in place, keep a
 * local Compose state in step with it, and then call the listener with the item's filter. A
 * disabled property is drawn at 0.6 alpha and its clicks change nothing.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.sp
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.core.model.filter.FilterProperty

class FilterItemPropertiesCheckBottomSheetDelegateAdapter(private val eventFilter: FilterChangeListener) :
    ViewBindingDelegate<FilterItemPropertiesCheckBottomSheet>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        // The list picks this delegate only by the runtime type of the item at the position.
        return items[position] is FilterItemPropertiesCheckBottomSheet
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): CatalogGridAllRecommendationBinding {
        return CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(
        item: FilterItemPropertiesCheckBottomSheet,
        holder: ViewBindingDelegate.BindingHolder,
    ) {
        // Wraps the holder's existing view rather than inflating again; each setContent call
        // replaces whatever content an earlier bind left there.
        val binding = CatalogGridAllRecommendationBinding.bind(holder.containerView)
        binding.composeView.setContent {
            RenreVoTheme {
                val isSelected = item.properties.selected && !item.properties.disabled
                // The state is keyed on isSelected, so it is rebuilt from the model whenever
                // selected-and-enabled changes. With selected = true and disabled = true,
                // isSelected is false but the box still starts checked.
                val saveValue = remember(isSelected) { mutableStateOf(item.properties.selected) }
                // Disabled properties are shown dimmed and ignore clicks
                Column(
                    modifier = Modifier.alpha(if (item.properties.disabled) 0.6f else 1f)
                ) {
                    Row(
                        modifier = Modifier.noRippleClickable(enabled = true) {
                            if (!item.properties.disabled) {
                                // The local state is what redraws the checkbox; the model flag is
                                // changed next, before the listener is called.
                                saveValue.value = !saveValue.value
                                item.properties.selected = !item.properties.selected
                                eventFilter.onFilterSelected(filter = item.filter)
                            }
                        },
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        Checkbox(
                            checked = saveValue.value,
                            onCheckedChange = { checked ->
                                if (!item.properties.disabled) {
                                    // Takes the value the checkbox reports instead of toggling, so
                                    // both click paths end with the state and the model flag
                                    // equal.
                                    saveValue.value = checked
                                    item.properties.selected = checked
                                    eventFilter.onFilterSelected(filter = item.filter)
                                }
                            },
                            colors = CheckboxDefaults.colors(checkedColor = mediumGray)
                        )
                        // Only SetProperty has a display name here; every other property kind gets
                        // an empty label.
                        Text(
                            text = (item.properties as? FilterProperty.SetProperty)?.displayName ?: "",
                            style = getStyleText(TextSize.Custom(14.sp))
                        )
                    }
                }
            }
        }
    }
}
