/*
 * Renders one row of a lazy filter list: the filter at the given index is shown with its icon, its
 * title and a check mark, and tapping the row passes the filter id to the click callback. The
 * invoke operator only delegates to renderItem, so an instance can be used where item content
 * taking a LazyItemScope and an index is expected. The icon id comes from findMockIconId, called
 * with the filter id and the mock icon list. When it returns null, nothing is drawn for that
 * index.
 */
package ru.renrevo.app.ui.basket.basketSetup

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.AppTextStyle
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.filter.Filter
import ru.renrevo.core.model.filter.FilterProperty

internal class MockFilterItemRender(
    private val items: List<Filter>,
    private val listMockIconFilter: List<MockFilter>,
    private val click: (String) -> Unit
) {

    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        this.renderItem(lazyItemScope, index)
    }

    @Composable
    fun renderItem(lazyItemScope: LazyItemScope, index: Int) {
        val filter = this.items[index]
        // Keyed on filter.hashCode(): a different hash rebuilds the state, while the same hash
        // keeps the filter remembered first.
        val filterState = remember(filter.hashCode()) { mutableStateOf(filter) }
        // selected when one of the set properties is checked with the value "1"
        val isSelected = remember(filter.hashCode()) {
            // Computed once per hash key, and nothing in this row writes to it, so a click does
            // not toggle the check mark by itself.
            mutableStateOf(
                filterState.value.properties.any {
                    // A property of any other type casts to null and counts as unchecked.
                    val value = it as? FilterProperty.SetProperty
                    value?.isChecked == true && value.value == "1"
                }
            )
        }
        val iconId = findMockIconId(filterState.value.id, this.listMockIconFilter)
        // Without an icon no row is emitted, not even an empty placeholder of the fixed height.
        if (iconId != null) {
            Row(
                modifier = Modifier
                    .height(44.dp)
                    .fillMaxWidth()
                    .composed {
                        // The clickable has no ripple because indication is null; the interaction
                        // source is remembered inside composed so it survives recomposition.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            // Reads the id through filterState, so it reports the id of the
                            // remembered filter.
                            click(filterState.value.id)
                        }
                    },
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Groups icon and title on the left, while the outer SpaceBetween pushes the check
                // mark to the right edge.
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(painter = painterResource(id = iconId), contentDescription = null)
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        text = filterState.value.title,
                        style = textStyle(AppTextStyle.Regular(16.sp))
                    )
                }
                // The check mark animates in and out as isSelected changes instead of appearing
                // abruptly.
                AnimatedVisibility(
                    visible = isSelected.value,
                    content = {
                        Icon(imageVector = Icons.Default.Check, contentDescription = null)
                    }
                )
            }
        }
    }
}
