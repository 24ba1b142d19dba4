/*
 * Renders one FilterItemPropertiesSwitchBottomSheet list entry as a Compose switch row inside an
 * inflated ComposeView. isForViewType claims positions holding that item type, createBinding
 * inflates the host, and bind sets the composable content. Tapping the row or the switch writes
 * the new value into item.properties.selected, mirrors it in a remembered state that drives the
 * switch, and then reports item.filter to the FilterChangeListener.
 */
package ru.renrevo.app.ui.catalog.newfilter

import app.adapter.ViewBindingDelegate
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.basecompose.func.SwitchRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.white as SwitchThumbColor

class FilterItemPropertiesSwitchBottomSheetDelegateAdapter(
    private val eventFilter: FilterChangeListener,
) : ViewBindingDelegate<FilterItemPropertiesSwitchBottomSheet>() {

    /**
     * Matches by runtime type only, so this delegate handles any element of that class at any
     * position, whatever its properties hold.
     */
    override fun isForViewType(
        items: List<*>,
        position: Int,
    ): Boolean = items[position] is FilterItemPropertiesSwitchBottomSheet

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ): CatalogGridAllRecommendationBinding =
        CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    override fun bind(
        item: FilterItemPropertiesSwitchBottomSheet,
        holder: ViewBindingDelegate.BindingHolder,
    ) {
        // The holder's root view is bound again to reach composeView, and each bind replaces that
        // view's content with a composition built from this item.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            RenreVoTheme {
                // When the properties are disabled, the row is drawn at 60% opacity and both the
                // row click and the switch ignore input.
                val disable = item.properties.disabled
                // Seeded once from the item's flag. The switch is drawn from this state, so it is
                // updated alongside item.properties to redraw.
                val checkedState = remember { mutableStateOf(item.properties.selected) }
                Row(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .alpha(if (disable) 0.6f else 1f)
                        .noRippleClickable(
                            enabled = true,
                            onClick = {
                                if (!disable) {
                                    // Flips the stored flag first and copies the result into the
                                    // state, so the listener called next sees the new value. For
                                    // example, selected false becomes true before onFilterSelected
                                    // runs.
                                    item.properties.selected = !item.properties.selected
                                    checkedState.value = item.properties.selected
                                    eventFilter.onFilterSelected(item.filter)
                                }
                            }
                        ),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    SwitchRenreVo(
                        checked = checkedState.value,
                        onCheckedChange = { isSelected ->
                            if (!disable) {
                                // Unlike the row click, this takes the value the switch reports
                                // rather than negating the stored flag.
                                checkedState.value = isSelected
                                item.properties.selected = isSelected
                                eventFilter.onFilterSelected(item.filter)
                            }
                        },
                        colors = SwitchDefaults.colors(
                            checkedThumbColor = SwitchThumbColor,
                        )
                    )
                }
            }

        }
    }
}
