package ru.renrevo.app.widgets

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.abs

/**
 * Calls [onHorizontalScroll] on each scroll step that moves more sideways than up or down, so a
 * swipe of a row can keep its parent list from taking the gesture over.
 */
class SwipeGestureListener(private val onHorizontalScroll: () -> Unit) : GestureDetector.SimpleOnGestureListener() {
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val horizontal = abs(distanceX) > abs(distanceY)
        if (horizontal) onHorizontalScroll()
        return horizontal
    }
}
