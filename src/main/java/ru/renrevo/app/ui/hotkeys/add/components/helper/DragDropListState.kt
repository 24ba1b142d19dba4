/*
 * Tracks one item being dragged in a lazy list and asks for reorders as it crosses its neighbours.
 * onDragStart picks the visible item under the pointer. onDrag adds up the movement and calls
 * onMove when the shifted item overlaps a neighbour far enough. onDragEnd clears the state.
 * draggedItem keeps the layout captured at the start, while currentIndex follows the item's index
 * after each move.
 */
package ru.renrevo.app.ui.hotkeys.add.components.helper

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job

class DragDropListState(
    val lazyListState: LazyListState,
    private val onMove: (Int, Int) -> Unit
) {
    private var draggedItem by mutableStateOf<LazyListItemInfo?>(null)
    private val dragOffset = mutableFloatStateOf(0f)
    var currentIndex by mutableStateOf<Int?>(null)
    private val autoScrollJob = mutableStateOf<Job?>(null)

    fun onDragStart(offset: Offset) {
        // In a reversed layout, item offsets count from the viewport end, so the touch is measured
        // the same way: with viewportEndOffset 1000, a touch at y 200 becomes 800.
        val yOffset =
            if (lazyListState.layoutInfo.reverseLayout) lazyListState.layoutInfo.viewportEndOffset - offset.y.toInt()
            else offset.y.toInt()

        // Both ends of each range are included, so a touch on a shared edge picks the earlier
        // visible item. If no item is hit, the state stays null and onDrag returns at once.
        lazyListState.layoutInfo.visibleItemsInfo.find {
            yOffset in it.offset..(it.offset + it.size)
        }?.also {
            currentIndex = it.index
            draggedItem = it
        }
    }

    fun onDragEnd() {
        dragOffset.floatValue = 0f
        currentIndex = null
        draggedItem = null

        autoScrollJob.value?.cancel()
    }

    fun onDrag(offset: Offset) {
        // Stored with the opposite sign of the pointer movement, so moves of 10 and then 5 pixels
        // give -15.
        dragOffset.floatValue -= offset.y

        // calculate the positions of the dragged item
        val draggingItemTop = draggedItem?.offset
        val draggingItemBottom = draggedItem?.offsetEnd
        val topItem = draggingItemTop?.plus(dragOffset.floatValue)
        val bottomItem = draggingItemBottom?.plus(dragOffset.floatValue)


        // if topItem and bottomItem are null means that dragging is not started yet or is already finished
        if (topItem == null || bottomItem == null) return
        val visibleItem = findDraggedItem() ?: return

        // Finds the first item that intersects with the dragged item.
        val targetItem = lazyListState.layoutInfo.visibleItemsInfo.find {
            // delta compares the shifted top with the slot the item sits in now, which gives the
            // direction. Moved forward, it swaps once its bottom passes the target's end.
            // Otherwise it swaps once its top passes above the target's start.
            val delta = topItem - visibleItem.offset
            if (it.offsetEnd < topItem || it.offset > bottomItem || visibleItem.index == it.index) {
                return@find false
            }
            if (delta > 0) {
                bottomItem > it.offsetEnd
            } else {
                topItem < it.offset
            }
        }
        // Swap items
        if (targetItem != null) {
            currentIndex?.let {
                onMove(it, targetItem.index)
            }
            // Updating the index here lets the next onMove start from the slot just taken rather
            // than the original one.
            currentIndex = targetItem.index
        }
    }

    private fun findDraggedItem(): LazyListItemInfo? {
        return currentIndex?.let {
            lazyListState.findVisibleItem(it)
        }
    }

    /**
     * Returns 0 when nothing is dragged or the shifted item lies inside the viewport. Otherwise it
     * returns a signed overshoot beyond the end or start edge.
     */
    fun getOverScroll(): Float {
        return draggedItem?.let { item ->
            val dragStartOffset = item.offset + dragOffset.floatValue
            val dragEndOffset = item.offsetEnd + dragOffset.floatValue
            when {
                dragOffset.floatValue > 0 -> (dragEndOffset - lazyListState.layoutInfo.viewportEndOffset)
                    .takeIf { diff -> diff > 0 }

                dragOffset.floatValue < 0 -> (dragStartOffset - lazyListState.layoutInfo.viewportStartOffset)
                    .takeIf { diff -> diff < 0 }

                else -> null
            }
        } ?: 0f
    }

    /**
     * Subtracting the current slot's offset gives the translation to draw from where the list now
     * places the item. Returns null when that slot is not visible.
     */
    fun getDraggedItemTop(): Float? {
        return currentIndex?.let {
            lazyListState.findVisibleItem(it)?.let { draggingItem ->
                (draggedItem?.offset ?: 0f).toFloat() + dragOffset.floatValue - draggingItem.offset
            }
        }
    }
}
