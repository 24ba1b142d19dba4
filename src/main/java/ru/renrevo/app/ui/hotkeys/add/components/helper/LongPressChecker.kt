/*
 * Attaches a long-press-then-drag gesture that drives a DragDropListState. The long press starts
 * the drag with a haptic pulse. Each move consumes the pointer change, feeds the drag amount and
 * scrolls the list by any overshoot. Ending or cancelling the drag both reset the state.
 */
package ru.renrevo.app.ui.hotkeys.add.components.helper

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import kotlinx.coroutines.launch

@Composable
fun Modifier.longPressChecker(
    dragDropListState: DragDropListState
): Modifier {
    val scope = rememberCoroutineScope()
    val hapticFeedback = LocalHapticFeedback.current
    return then(
        pointerInput(Unit) {
            detectDragGesturesAfterLongPress(
                onDragStart = { offset ->
                    dragDropListState.onDragStart(offset)
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                },
                onDragEnd = { dragDropListState.onDragEnd() },
                onDragCancel = { dragDropListState.onDragEnd() },
                onDrag = { change, dragAmount ->
                    change.consume()
                    dragDropListState.onDrag(dragAmount)
                    val overScroll = dragDropListState.getOverScroll()
                    if (overScroll != 0f) {
                        // scrollBy suspends, so it runs in a launched coroutine. A new one starts
                        // on every drag event that overshoots, scrolling by the whole overshoot.
                        scope.launch {
                            dragDropListState.lazyListState.scrollBy(overScroll)
                        }
                    }
                }
            )
        }
    )
}
