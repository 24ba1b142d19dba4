/*
 * Clickable linear layout that gives touch feedback by fading: a press animates alpha from 1 to
 * 0.5 over 150 ms, and a release or cancel animates it back to 1. Disabling cancels both
 * animations and pins alpha at 0.5, while enabling pins it at 1.
 */
package ru.renrevo.app.widgets

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

open class TouchableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val durationMs: Long = 150L

    private val pressAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.5f).apply {
        duration = durationMs
    }

    private val releaseAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.5f, 1f).apply {
        duration = durationMs
    }

    init {
        isClickable = true
        isFocusable = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled layout returns false before animating, so it neither fades nor consumes the
        // gesture.
        if (!isEnabled) {
            return false
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> pressAnimator.start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> releaseAnimator.start()
        }
        // The base class still handles the event, so clicks and press state work as in a normal
        // clickable view.
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Clickability follows the enabled state; both animations are cancelled first so a running
        // fade cannot overwrite the alpha set next.
        isClickable = enabled
        pressAnimator.cancel()
        releaseAnimator.cancel()
        alpha = if (enabled) 1.0f else 0.5f
    }

}
