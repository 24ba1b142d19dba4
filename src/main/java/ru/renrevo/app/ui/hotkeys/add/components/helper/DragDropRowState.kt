/*
 * Creates one DragDropListState and keeps it across recompositions. Because remember has no keys,
 * a state or onMove passed later is ignored.
 */
package ru.renrevo.app.ui.hotkeys.add.components.helper

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun rememberFlexDragRowState(
    state: LazyListState = rememberLazyListState(),
    onMove: (Int, Int) -> Unit
): DragDropListState {
    return remember { DragDropListState(state, onMove) }
}
