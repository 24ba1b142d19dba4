/*
 * Draws one row of a lazy filter list. The filter at the given index has its icon resolved through
 * the icon lookup list, and a full-width clickable row is emitted with the icon, the name and an
 * animated label. The label shows when the filter has a selected set property whose value is "1".
 * A click reports the filter's id through the click callback, and a filter whose icon is not
 * resolved produces no UI.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

/**
 * The index given to invoke reads items directly, so it must stay within items or the call throws.
 */
class FilterItemRenderer(
    private val items: List<Filter>,
    private val listMockIconFilter: List<Pair<Int, String>>,
    private val click: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        val itemFilter = items[index]
        // Keyed on the filter's hash code, so the remembered filter is swapped only when the item
        // at this slot hashes differently; the state is never written afterwards.
        val item by remember(itemFilter.hashCode()) { mutableStateOf(itemFilter) }
        // selected when any set property with value "1" is checked
        val isVisible by remember(itemFilter.hashCode()) {
            // Computed once per key: a set property that is selected with value "1" gives true,
            // while one that is selected with value "0", or any property that is not a set
            // property, adds nothing.
            mutableStateOf(
                item.properties.any { property ->
                    val setProperty = property as? FilterProperty.SetProperty
                    setProperty != null && setProperty.selected && setProperty.value == "1"
                }
            )
        }
        // A null result skips the whole row, so a filter without a matching icon entry is not
        // drawn.
        val filterResourceId = findFilterIconId(item.id, listMockIconFilter)
        if (filterResourceId != null) {
            // The value is converted to an Int and passed to painterResource as a drawable
            // resource id.
            val filterIcon = filterResourceId.toInt()
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .fillMaxWidth()
                    // click without ripple
                    .composed {
                        // Remembered inside composed, so the same interaction source survives
                        // recomposition of the row.
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(
                            interactionSource = interactionSource,
                            indication = null,
                            enabled = true,
                        ) {
                            // Reports the id of the remembered filter, not a fresh read from
                            // items.
                            click.invoke(item.id)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(filterIcon),
                        contentDescription = null
                    )
                    Spacer(Modifier.width(12.dp))
                    Text(
                        text = item.displayName,
                        style = getStyleText(TextSize.TextSizeX(16.sp))
                    )
                }
                // Animates the label in or out when isVisible changes; because isVisible is only
                // recomputed on a new key, the label follows the filter's hash.
                AnimatedVisibility(visible = isVisible) {
                    Text(
                        text = "Скоро",
                        modifier = Modifier.padding(start = 8.dp),
                        fontSize = 12.sp,
                        maxLines = 1,
                        style = getStyleText(TextSize.TextSizeX(14.sp))
                    )
                }
            }
        }
    }
}
