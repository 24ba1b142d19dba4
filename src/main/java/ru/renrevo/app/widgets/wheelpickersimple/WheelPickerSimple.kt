/*
 * Draws a three-row vertical wheel that snaps rows to a highlighted centre row and reports the row
 * it settles on. The list's scroll position yields a fractional centre index. That index sets each
 * row's fade and, once scrolling stops, picks the nearest row. A remembered selected index keeps
 * onSelected from firing for a row that is already chosen.
 */
package ru.renrevo.app.widgets.wheelpickersimple

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.textStyle
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun WheelPickerSimple(
    modifier: Modifier = Modifier,
    items: List<String>,
    initialIndex: Int,
    onSelected: (Int) -> Unit,
) {
    val rowHeight = 32.dp
    val visibleCount = 3

    // Returning before any state is created matters: with an empty list the last index is -1, and
    // coerceIn(0, -1) throws because its minimum exceeds its maximum.
    if (items.isEmpty()) return

    val state = rememberLazyListState(
        initialFirstVisibleItemIndex = initialIndex.coerceIn(0, items.lastIndex)
    )
    // Starts equal to the clamped initial index, so settling on that same row does not call
    // onSelected.
    var selectedIndex by remember { mutableIntStateOf(initialIndex.coerceIn(0, items.lastIndex)) }

    val density = androidx.compose.ui.platform.LocalDensity.current
    val rowHeightPx = with(density) { rowHeight.toPx() }

    val firstVisibleIndex by remember {
        derivedStateOf { state.firstVisibleItemIndex }
    }
    val firstVisibleOffsetPx by remember {
        derivedStateOf { state.firstVisibleItemScrollOffset.toFloat() }
    }

    // Fractional index of the row under the centre highlight.
    val centerIndexFloat by remember {
        derivedStateOf {
            // Guards the division below; with a zero row height the scroll offset is ignored and
            // only the whole index is used.
            if (rowHeightPx == 0f) {
                firstVisibleIndex.toFloat()
            } else {
                // With rowHeightPx 84 and the list scrolled four rows plus 42 px, the value is 4 +
                // 42 / 84 = 4.5.
                firstVisibleIndex + (firstVisibleOffsetPx / rowHeightPx)
            }
        }
    }

    // Keyed on scrolling and list size, so it reruns when a drag or snap fling ends or the item
    // count changes; while scrolling it does nothing.
    LaunchedEffect(state.isScrollInProgress, items.size) {
        if (!state.isScrollInProgress && items.isNotEmpty()) {
            // roundToInt turns 4.5 into 5, and clamping keeps overscroll or a shrunken list within
            // valid indices.
            val nearestIndex = centerIndexFloat.roundToInt()
                .coerceIn(0, items.lastIndex)
            if (nearestIndex != selectedIndex) {
                selectedIndex = nearestIndex
                onSelected(nearestIndex)
            }
        }
    }

    // Three rows tall; the extra one-row vertical padding sits outside this box, around the wheel.
    Box(
        modifier = modifier
            .padding(vertical = rowHeight)
            .height(rowHeight * visibleCount)
            .fillMaxWidth()
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .height(rowHeight)
                .background(
                    AppColors.highlightColor(),
                    shape = RoundedCornerShape(Dp(8f))
                )
        )

        // One row of padding above and below lets the first and last items reach the middle row,
        // where the snap fling centres a row under the highlight.
        LazyColumn(
            state = state,
            contentPadding = PaddingValues(vertical = rowHeight),
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            flingBehavior = rememberSnapFlingBehavior(state, SnapPosition.Center),
            userScrollEnabled = true
        ) {
            itemsIndexed(items) { index, label ->
                val distance = abs(index - centerIndexFloat).coerceIn(0f, 1f)
                // Capping distance at 1 gives opacity 1 at the centre, 0.825 half a row away and
                // 0.3 for a row or more.
                val alpha = (1f - (distance * distance * 0.7f)).coerceIn(0.3f, 1f)
                WheelPickerSimpleItem(text = label, rowHeight = rowHeight, alpha = alpha)
            }
        }
    }
}

@Composable
private fun WheelPickerSimpleItem(
    text: String,
    rowHeight: Dp,
    alpha: Float,
) {
    Box(
        modifier = Modifier
            .height(rowHeight)
            .fillMaxWidth()
            .graphicsLayer {
                this.alpha = alpha
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            style = textStyle(TextSize.TextSizeQ(18.sp)),
        )
    }
}
