/*
 * Draws a vertical wheel picker: a LazyColumn of equal-height rows that snaps after a fling and
 * turns each row with per-item translation, opacity and X-rotation computed from the shared
 * LazyListState. In endless mode the list is a long virtual run that repeats the items by index
 * modulo their count and opens near its middle, so it can scroll either way. Selection is reported
 * through onSelectionChanged once scrolling stops, and a LastAvailable with a non-negative index
 * can move the list back to that index.
 */
package ru.renrevo.app.widgets.wheelpicker.component.wheelpicker

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import ru.renrevo.app.widgets.wheelpicker.component.wheeldatepicker.LastAvailable
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.SideColumn
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.calculateAnimatedRotationX
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.calculateOffset
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.calculateOriginY
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.calculateScale
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.calculateTranslationX
import ru.renrevo.app.widgets.wheelpicker.component.wheelutil.findCenterIndex
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * Column width is (size.width − 32dp) / columnCount and row height is size.height / rowCount, so
 * rowCount rows fill the height.
 */
@Composable
fun WheelPickerEndless(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    items: List<String>,
    rowCount: Int,
    columnCount: Int,
    size: DpSize,
    side: SideColumn,
    background: Boolean,
    lastAvailable: LastAvailable,
    onSelectionChanged: (Int) -> Unit = {},
    endless: Boolean = true,
    itemContent: @Composable LazyItemScope.(String) -> Unit,
) {

    // In endless mode the start is shifted onto a full item cycle near the middle of the virtual
    // list; in fixed mode startIndex is used as it is.
    val lazyListState = rememberLazyListState(
        initialFirstVisibleItemIndex = if (endless) getInitialIndex(startIndex, items.size) else startIndex,
    )

    val isScrollInProgress = lazyListState.isScrollInProgress

    // Keyed on the scroll flag and item count, so this runs on first composition, each time a
    // scroll ends and whenever the list length changes; findCenterIndex picks the row now in the
    // middle.
    LaunchedEffect(isScrollInProgress, items.size) {
        if (!isScrollInProgress) onSelectionChanged(
            findCenterIndex(
                lazyListState = lazyListState,
                rowCount = rowCount,
            )
        )
    }

    if (lastAvailable.isAvailable && lastAvailable.index >= 0) {
        // The key flips when a scroll starts and when it ends, so each change restarts this effect
        // and jumps the list to lastAvailable.index.
        LaunchedEffect(!isScrollInProgress) {
            lazyListState.scrollToItem(lastAvailable.index)
        }
    }

    // Example: a width of 332dp with 3 columns gives each column (332 − 32) / 3 = 100dp.
    Box(
        modifier = modifier
            .height(size.height)
            .width((size.width - 32.dp) / columnCount),
        contentAlignment = Alignment.Center,
    ) {
        // The band is one row tall and centred by the Box, so it sits behind the middle row; it is
        // drawn before the list, so it stays underneath it.
        if (background) {
            Surface(
                modifier = Modifier
                    .size(
                        width = size.width - 32.dp,
                        height = size.height / rowCount
                    ),
                shape = RoundedCornerShape(CornerSize(8.dp)),
                color = subBackgroundColor(),
            ) {}
        }

        // The vertical padding of (rowCount − 1) / 2 rows lets the first and last items reach the
        // middle row: 5 rows in 250dp give 50dp × 2 = 100dp. Integer division means 4 rows get
        // only one row of padding.
        LazyColumn(
            modifier = Modifier
                .fillMaxHeight(),
            state = lazyListState,
            contentPadding = PaddingValues(
                vertical = ((size.height / rowCount) * ((rowCount - 1) / 2))
            ),
            flingBehavior = rememberSnapFlingBehavior(lazyListState),
        ) {
            // A large virtual item count lets the wheel scroll endlessly; items repeat by index.
            items(
                count = if (endless) 10000 else items.size
            ) { index ->
                val rotate = calculateAnimatedRotationX(
                    lazyListState = lazyListState,
                    index = index,
                    rowsCount = rowCount
                )
                // Every helper reads lazyListState, so these values are recomputed as the list
                // scrolls.
                val offsetY = calculateOffset(
                    lazyListState = lazyListState,
                    index = index,
                    rowsCount = rowCount
                )
                val offsetX = calculateTranslationX(
                    lazyListState = lazyListState,
                    index = index,
                    side = side
                )
                val scale = calculateScale(
                    lazyListState = lazyListState,
                    index = index,
                    rowCount = rowCount
                )
                // The result is used as the vertical pivot fraction of the X-rotation below.
                val origin = calculateOriginY(
                    lazyListState = lazyListState,
                    index = index
                )

                // Translation sits in its own outer layer, and the value named scale is applied as
                // opacity, not as size. The rotation is applied innermost.
                Box(
                    modifier = Modifier
                        .height(
                            height = size.height / rowCount
                        )
                        .fillMaxWidth()
                        .graphicsLayer {
                            translationY = offsetY
                            translationX = offsetX
                        }
                        .alpha(
                            alpha = scale
                        )
                        .graphicsLayer(
                            rotationX = rotate,
                            transformOrigin = TransformOrigin(
                                pivotFractionX = 0.5f,
                                pivotFractionY = origin
                            )
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // The virtual index is mapped back into the list: with 12 items, index 4994
                    // gives 4994 % 12 = 2. In fixed mode the index is always below items.size, so
                    // it passes through unchanged.
                    itemContent(items[index % items.size])
                }
            }
        }
    }
}

/** The same wheel over the items once, without wrapping: it opens on startIndex and stops at both ends. */
@Composable
fun WheelPickerFixed(
    modifier: Modifier = Modifier,
    startIndex: Int = 0,
    items: List<String>,
    rowCount: Int,
    columnCount: Int,
    size: DpSize,
    side: SideColumn,
    background: Boolean,
    lastAvailable: LastAvailable,
    onSelectionChanged: (Int) -> Unit = {},
    itemContent: @Composable LazyItemScope.(String) -> Unit,
) = WheelPickerEndless(modifier, startIndex, items, rowCount, columnCount, size, side, background, lastAvailable, onSelectionChanged, false, itemContent)

// Starts near the middle of the virtual list, aligned to a full cycle of items, so it can scroll both ways.
private fun getInitialIndex(startIndex: Int, count: Int): Int =
    5000 - 5000 % count + startIndex
