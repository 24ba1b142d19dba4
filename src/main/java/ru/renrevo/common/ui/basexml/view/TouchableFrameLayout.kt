/*
 * Provides a FrameLayout that fades to half opacity while pressed and back to full when released
 * or cancelled, over 150 ms. Changing the enabled state stops both animations and fixes alpha at 1
 * or 0.5, and also sets clickability to match.
 */
package ru.renrevo.common.ui.basexml.view

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

open class TouchableFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val animationDuration = 150L
    private val pressAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 1f, 0.5f)
    private val releaseAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, 0.5f, 1f)
    private var disabledAlpha = 0.5F

    init {
        pressAnimator.duration = animationDuration
        releaseAnimator.duration = animationDuration
        isClickable = true
        isFocusable = true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Disabled or non-clickable views neither animate nor consume the touch.
        if (!isEnabled || !isClickable)
            return false

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressAnimator.start()
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                releaseAnimator.start()
            }
        }
        // The superclass still handles the gesture, so click listeners fire as usual.
        return super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Cancelled so a running animation cannot overwrite the alpha set below.
        pressAnimator.cancel()
        releaseAnimator.cancel()
        isClickable = enabled
        alpha = if (enabled) 1f else disabledAlpha
    }
}
