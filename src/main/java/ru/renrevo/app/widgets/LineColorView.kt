/*
 * Fills an oval matching the view's bounds, a circle when the view is square, in one colour.
 * drawArc over 360 degrees with a FILL paint fills the whole oval. Setting circleColor replaces
 * the paint colour and redraws.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ColorIds

class LineColorView : View {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = ContextCompat.getColor(context, ColorIds.line_default)
        isDither = true
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        pathEffect = PathEffect()
    }

    /**
     * The default is never applied to the paint, so the oval uses line_default until circleColor
     * is first assigned.
     */
    var circleColor: Int = Color.YELLOW
        set(value) {
            paint.color = value
            invalidate()
            field = value
        }

    /**
     * Created on the first draw and reset to the current size on every draw.
     */
    private val rectF by lazy {
        RectF(0F, 0F, width.toFloat(), height.toFloat())
    }

    constructor(context:Context, attrs: AttributeSet) : super(context, attrs, 0)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Resetting on every draw follows size changes after the first draw and overwrites the
        // lazy initial values.
        rectF.set(0F, 0F, width.toFloat(), height.toFloat())
        canvas.drawArc(rectF, 0f, 360f, false, paint)
    }
}
