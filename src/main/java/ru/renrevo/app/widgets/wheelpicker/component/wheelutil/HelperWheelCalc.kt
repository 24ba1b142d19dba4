/*
 * Computes per-item visual transforms for a wheel built on a LazyList: vertical shift, scale,
 * rotation origin, X rotation and horizontal shift. It also finds which visible item is centred.
 * Every value comes from calculateItemOffset, which measures how far an item sits from the spot
 * that would centre it in the viewport. Items that are not visible get offset 0. The composable
 * helpers read layoutInfo through derivedStateOf, so they recompute as the list scrolls.
 */
package ru.renrevo.app.widgets.wheelpicker.component.wheelutil

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import kotlin.math.abs
import kotlin.math.cos

/**
 * Treats rows as if placed on a cylinder. Each step from the first visible item toward index adds
 * the cosine of its angle, and the shortfall from a flat stack becomes the shift. Example:
 * rowsCount 9 gives maxAngle 18°. With angle 0 and relativePosition 2, the sum is 1 + cos18° ≈
 * 1.951, so the result is about -0.049·itemHeight.
 */
@Composable
fun calculateOffset(
    lazyListState: LazyListState,
    index: Int,
    rowsCount: Int,
): Float {
    val currentIndex by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex }
    }
    val itemOffset =
        calculateItemOffset(lazyListState, currentIndex).toFloat()
    val layoutInfo by remember {
        derivedStateOf { lazyListState.layoutInfo }
    }
    val containerHeight = layoutInfo.viewportSize.height
    val itemHeight = containerHeight / rowsCount.toFloat()
    val relativePosition = index - currentIndex
    val maxAngle: Double = 180.0 / (rowsCount + 1)

    // The first visible item's offset, measured in item heights and converted to degrees, is
    // clamped to ±90° and used as the starting angle.
    val angle = (-maxAngle * (itemOffset / itemHeight)).coerceIn(-90.0, 90.0)

    return if (relativePosition == 0) {
        0f
    } else {
        var spaceBeforeIndex = 0.0
        for (item in 1..abs(relativePosition)) {
            val localAngle =
                if (relativePosition < 0) {
                    angle + (item - 1) * maxAngle
                } else {
                    angle + (item - 1) * -maxAngle
                }
            val factor = cos(Math.toRadians(localAngle))
            spaceBeforeIndex += factor
        }
        val sign = if (relativePosition < 0) 1 else -1
        (sign * itemHeight * (abs(relativePosition) - spaceBeforeIndex)).toFloat()
    }
}

/**
 * Scale falls linearly from 1.2 at the centred spot to 0.2 at one item height away, and stays at
 * 0.2 beyond that. Example: itemHeight 100 and |offset| 50 give 0.7.
 */
fun calculateScale(
    lazyListState: LazyListState,
    index: Int,
    rowCount: Int,
): Float {
    val offset = calculateItemOffset(lazyListState, index)

    val cutoffStart = 0
    val layoutInfo = lazyListState.layoutInfo
    val containerHeight = layoutInfo.viewportSize.height
    val itemHeight = containerHeight.toFloat() / rowCount

    // Truncating to Int means offsets inside the fractional part of itemHeight already get 0.2.
    val cutoffEnd = itemHeight.toInt()
    val absOffset = abs(offset)
    return if (absOffset in cutoffStart..cutoffEnd) {
        1.2f - absOffset / itemHeight
    } else {
        .2f
    }
}

/**
 * Returns 0 (top) for items below their centred spot and 1 (bottom) for items at or above it.
 */
@Composable
fun calculateOriginY(
    lazyListState: LazyListState,
    index: Int,
): Float {
    val offset = calculateItemOffset(lazyListState, index)
    return if (offset > 0) 0f else 1f
}

/**
 * The angle is -18° per item height of offset when rowsCount is 9. Unlike calculateOffset, it is
 * not clamped.
 */
@Composable
fun calculateAnimatedRotationX(
    lazyListState: LazyListState,
    index: Int,
    rowsCount: Int,
): Float {
    val offset = calculateItemOffset(lazyListState, index)
    val layoutInfo by remember {
        derivedStateOf { lazyListState.layoutInfo }
    }
    val containerHeight = layoutInfo.viewportSize.height
    val itemHeight = containerHeight / rowsCount.toFloat()
    val maxAngle = 180f / (rowsCount + 1)

    // Asigna el ángulo basado en el desplazamiento
    return -maxAngle * (offset / itemHeight)
}

/**
 * The shift is offset/20, for example 5 for an offset of 100. Its sign depends on whether index
 * comes after the first visible item and on side. CENTER never moves.
 */
@Composable
fun calculateTranslationX(
    lazyListState: LazyListState,
    index: Int,
    side: SideColumn,
): Float {
    val currentIndex by remember {
        derivedStateOf { lazyListState.firstVisibleItemIndex }
    }
    val offset =
        calculateItemOffset(lazyListState, index).toFloat()

    val relativePosition = index - currentIndex
    val move = offset / 20

    return if (relativePosition > 0) {
        when (side) {
            SideColumn.LEFT -> move
            SideColumn.RIGHT -> -move
            SideColumn.CENTER -> 0f
        }
    } else {
        when (side) {
            SideColumn.LEFT -> -move
            SideColumn.RIGHT -> move
            SideColumn.CENTER -> 0f
        }
    }
}

/**
 * Picks the visible item with the highest scale, which is the one nearest its centred spot. maxBy
 * throws if no items are visible.
 */
@Suppress("SameReturnValue")
fun findCenterIndex(
    lazyListState: LazyListState,
    rowCount: Int,
): Int {
    val layoutInfo = lazyListState.layoutInfo
    val selectedItem = layoutInfo.visibleItemsInfo.maxBy {
        calculateScale(lazyListState, it.index, rowCount)
    }
    return selectedItem.index
}

/**
 * Example: viewport 900 and item 100 give padding 400, so an item at offset 500 returns 100.
 */
private fun calculateItemOffset(
    scrollState: LazyListState,
    index: Int,
): Int {
    val layoutInfo = scrollState.layoutInfo
    val firstVisibleItem = layoutInfo.visibleItemsInfo.firstOrNull { it.index == index }
    return if (firstVisibleItem != null) {
        val centerOffset = calculateCenterPadding(scrollState, firstVisibleItem)
        firstVisibleItem.offset - centerOffset
    } else {
        0
    }
}

private fun calculateCenterPadding(
    listState: LazyListState,
    firstVisibleItem: LazyListItemInfo,
): Int {
    val layoutInfo = listState.layoutInfo
    val containerSize = layoutInfo.viewportEndOffset - layoutInfo.viewportStartOffset
    val itemSize = firstVisibleItem.size
    return (containerSize - itemSize) / 2
}
