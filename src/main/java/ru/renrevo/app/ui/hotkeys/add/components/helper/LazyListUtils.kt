/*
 * Lazy list helpers: an item's end offset, a lookup from an absolute index to visible item info,
 * and an in-place list move.
 */
package ru.renrevo.app.ui.hotkeys.add.components.helper

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState

val LazyListItemInfo.offsetEnd: Int get() = offset + size

fun LazyListState.findVisibleItem(absolute: Int): LazyListItemInfo? {
    return layoutInfo.visibleItemsInfo.let {
        // Assumes the visible indices are contiguous. first() throws when no item is visible.
        val relative = absolute - it.first().index
        it.getOrNull(relative)
    }
}
fun <T> MutableList<T>.move(from: Int, to: Int) {
    if (from == to || from !in indices || to < 0 || to > count()) {
        return
    }

    val item: T = this.removeAt(from)
    this.add(minOf(to, count()), item)
}
