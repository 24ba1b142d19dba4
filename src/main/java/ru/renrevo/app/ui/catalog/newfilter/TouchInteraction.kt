package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.positionChange

/**
 * Reports every pointer event as [DragEvent.MoveEvent] with the first pointer's position,
 * followed by [DragEvent.EndEvent] once no pointer is pressed any more.
 */
fun Modifier.touchInteraction(key: Any, block: (DragEvent) -> Unit): Modifier = pointerInput(key) {
    // Each pass of this loop handles one gesture, from the first event until every pointer is
    // released.
    forEachGesture {
        awaitPointerEventScope {
            while (true) {
                val event = awaitPointerEvent()
                // Moved pointers are consumed so that parents don't handle the drag as well
                event.changes.forEach { change ->
                    if (change.positionChange() != Offset.Zero) {
                        change.consume()
                    }
                }
                // Only the first pointer's position is reported, even when several pointers are
                // down.
                block(DragEvent.MoveEvent(event.changes.first().position))
                // The end event comes after the last move event, so listeners see the release
                // position first.
                if (event.changes.none { it.pressed }) {
                    block(DragEvent.EndEvent)
                    return@awaitPointerEventScope
                }
            }
        }
    }
}
