package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.ui.geometry.Offset

/**
 * Only MoveEvent carries a position; StartEvent and EndEvent carry no data.
 */
sealed class DragEvent {
    object StartEvent : DragEvent()
    data class MoveEvent(val position: Offset) : DragEvent()
    object EndEvent : DragEvent()
}
