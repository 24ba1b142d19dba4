/*
 * Draws an indeterminate progress bar along the view's vertical centre: a full-width track in
 * primaryPaint and a moving segment in secondaryPaint. A ValueAnimator moves animatedValue from 0
 * to the measured width every 1200 ms and repeats forever. Each frame lengthens the segment by
 * offsetStep, and each repeat resets its length to initialOffset. The animation starts on attach,
 * is rebuilt when the measured width changes, pauses on any visibility other than VISIBLE, resumes
 * on VISIBLE and is cancelled on detach.
 */
package ru.renrevo.app.widgets

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DimenIds
import app.res.StyleableAttrs

class IntermediateProgress : View {

    private lateinit var primaryPaint: Paint
    private lateinit var secondaryPaint: Paint

    private var animator: ValueAnimator? = null
    private var animatedValue = 0f
    /**
     * Holds the last width seen in onMeasure, which the current animator spans. onMeasure calls
     * getMeasuredWidth() explicitly to reach View's value, because this name refers to the field.
     */
    private var measuredWidth = 0


    @Suppress("CanBeParameter")
    private val initialOffset = resources.getDimension(DimenIds.progress_initial_length)

    @Suppress("CanBeParameter")
    private val offsetStep = resources.getDimension(DimenIds.progress_length_step)
    /**
     * Segment length in pixels. For example, with initialOffset 20 and offsetStep 2, about 72
     * frames at 60 fps over one sweep give roughly 164 by the end, before the repeat resets it.
     */
    private var offset = initialOffset


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {
        createPaints()
        readAttributes(attrs)
    }

    /**
     * Creates the stroke paints for both lines
     */
    private fun createPaints() {
        primaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            isDither = true
            strokeWidth = resources.getDimension(DimenIds.progress_stroke_width)
        }
        secondaryPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            isDither = true
            strokeWidth = resources.getDimension(DimenIds.progress_stroke_width)
        }
    }

    /**
     * Start an animation
     */
    private fun startAnimation() {
        // A paused animator is resumed and reused and a running one is kept. Otherwise a new
        // animator is built, including after cancel, because a cancelled animator is neither
        // running nor paused.
        animator?.apply { if (isPaused) resume() }
        if (animator?.isRunning == true) return

        // On the first attach before measuring, measuredWidth is 0, so this animates 0 to 0 until
        // onMeasure sees the width change and rebuilds it.
        animator = ValueAnimator.ofFloat(0f, measuredWidth.toFloat()).apply {
            duration = 1200
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animation: ValueAnimator -> onAnimationUpdate(animation) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {
                    offset = initialOffset
                }
            })
            start()
        }
    }

    /**
     * Updates an animation on the current frame
     * @param animation - [ValueAnimator]
     */
    private fun onAnimationUpdate(animation: ValueAnimator) {
        // offset grows per frame rather than per elapsed time, so the segment length reached in a
        // sweep depends on the frame rate.
        animatedValue = animation.animatedValue as Float
        offset += offsetStep
        invalidate()
    }

    /**
     * Read attributes from layout
     * @param attrs - [AttributeSet]
     */
    private fun readAttributes(attrs: AttributeSet) {
        val attributes = context.obtainStyledAttributes(attrs, StyleableAttrs.IntermediateProgress, 0, 0)
        primaryPaint.color = attributes.getColor(
            StyleableAttrs.IntermediateProgress_backgroundColor,
            ContextCompat.getColor(context, ColorIds.progress_background)
        )
        secondaryPaint.color = attributes.getColor(
            StyleableAttrs.IntermediateProgress_progressColor,
            ContextCompat.getColor(context, ColorIds.progress_foreground)
        )
        // The TypedArray must be recycled once both colours are read.
        attributes.recycle()
    }

    /**
     * perform animation launch on call
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    /**
     * Cancels the animation
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    /**
     * Draw the view on every redraw
     * @param canvas - [Canvas]
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The segment's right end, animatedValue + offset, can exceed width near the end of a
        // sweep.
        canvas.drawLine(0f, height / 2f, width.toFloat(), height / 2f, primaryPaint)
        canvas.drawLine(
            animatedValue,
            height / 2f,
            animatedValue + offset,
            height / 2f,
            secondaryPaint
        )
    }

    /**
     * Set width and height for view
     * @param widthMeasureSpec - Int
     * @param heightMeasureSpec - Int
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val changed: Boolean = measuredWidth != getMeasuredWidth()
        measuredWidth = getMeasuredWidth()

        // Height ignores heightMeasureSpec. With padding 4 px and stroke 2 px it is 4*2+2 = 10,
        // and each term is truncated to Int separately.
        val defaultHeight =
            resources.getDimension(DimenIds.progress_vertical_padding).toInt() * 2 +
                    resources.getDimension(DimenIds.progress_stroke_width).toInt()

        setMeasuredDimension(measuredWidth, defaultHeight)
        // Cancelling first makes startAnimation build a new animator spanning the new width
        // instead of keeping the old one.
        if (changed) {
            animator?.cancel()
            startAnimation()
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) startAnimation() else animator?.pause()
    }
}
