/*
 * Draws three dots in a row and, once startAnimation runs, lights one of them in green at a time,
 * cycling until the view is detached.
 */
package spay.sdk.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The SDK's loader: a row of dots, one of them lit in turn while the animation runs. */
class SpayDotsLoaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var litDot = 0
    private var animator: ValueAnimator? = null

    fun startAnimation() {
        // Cancels any earlier animator so that repeated calls never leave two of them invalidating
        // the view.
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, DOTS).apply {
            duration = 900L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { litDot = (it.animatedValue as Int) % DOTS; invalidate() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // The radius fits both the height and three dots spaced three radii apart. For example, a
        // 90×20 view gives min(10, 10) = 10, with the dots centred 30 px apart.
        val radius = minOf(height / 2f, width / (DOTS * 3f))
        for (i in 0 until DOTS) {
            paint.color = if (i == litDot) Color.rgb(33, 160, 56) else Color.LTGRAY
            canvas.drawCircle(width / 2f + (i - 1) * radius * 3f, height / 2f, radius, paint)
        }
    }

    private companion object {
        const val DOTS = 3
    }
}
