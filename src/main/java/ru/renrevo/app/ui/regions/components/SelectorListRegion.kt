/*
 * Shows a single-choice list of regions as rows beneath the WarningChangeRegion item.
 * SelectorListRegion keeps the chosen position in remembered state, seeded from selectedRegions,
 * and hands it to SelectedCircle with each row's own index to draw a thick or thin ring marker. A
 * tap updates that state first, then reports the region's id and position through onItemClick.
 */
package ru.renrevo.app.ui.regions.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subBorderColor
import ru.renrevo.core.model.region.Region

// ----------------------------------------------------------------------------
// Regions: Selector list (single choice)
// ----------------------------------------------------------------------------

@Composable
fun SelectedCircle(isSelected: Int, isSelectedIndex: Int) {
    // Selection is matched by list position, not by region id, so both arguments must be indices
    // into the same list.
    val isSelectedColor = if(isSelected == isSelectedIndex) mediumGray else subBorderColor()
    Box(
        modifier = Modifier
            .padding(start = 16.dp)
            .size(20.dp)
            .clip(CircleShape)
            .background(isSelectedColor),
        contentAlignment = Alignment.Center
    ) {
        // This inner disc uses the row's background color and leaves only a ring of the outer
        // circle visible. That ring is (20 − 8) / 2 = 6 dp thick when selected and (20 − 16) / 2 =
        // 2 dp otherwise.
        Box(
            modifier = Modifier
                .size(
                    if (isSelected == isSelectedIndex) 8.dp else 16.dp
                )
                .clip(shape = CircleShape)
                .background(subBackgroundColor())
        )
    }
}

@Composable
fun SelectorListRegion(
    list: List<Region>,
    selectedRegions: Int,
    onItemClick: (Int, Int) -> Unit,
) {

    val state = rememberLazyListState()
    // Because this is remembered without a key, selectedRegions is read only on first composition.
    // Later values from the caller do not move the marker; only taps change it.
    var isSelectedIndex by remember { mutableIntStateOf(selectedRegions) }

    LazyColumn(
        state = state,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // itemsIndexed still numbers rows from 0 within list, so this leading item does not offset
        // the selected index.
        item { WarningChangeRegion() }
        itemsIndexed(list) { index, region ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 60.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        // Setting local state before the callback redraws the marker on this tap
                        // even if the caller does nothing with the event.
                        isSelectedIndex = index
                        // Sends region.id to identify the region, plus index, which is on the same
                        // position scale as selectedRegions.
                        onItemClick(region.id, index)
                    }
                    .background(
                        subBackgroundColor(),
                        RoundedCornerShape(12.dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each row compares its own index with the shared isSelectedIndex. One row gets
                // the thick ring when that index is within the list; none does if it is out of
                // range.
                SelectedCircle(index, isSelectedIndex)
                Spacer(Modifier.width(12.dp))
                Text(
                    text = region.name,
                    modifier = Modifier
                        .fillMaxHeight(),
                    style = getStyleText(TextSize.Custom(16.sp))
                )
            }
        }
    }
}

