/*
 * Draws a circular progress indicator: a full background ring, then an arc over it that starts at
 * the top and sweeps clockwise by progress times 360 degrees. The stroke width and both colors
 * come from XML attributes, read once in init. The progress and color setters repaint the view.
 * The oval both rings use is built from the view size on first use and kept afterwards.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PathEffect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DimenIds
import app.res.StyleableAttrs

/**
 * Индикатор прогресса
 */
class CircleProgressView(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    /**
     * A fraction of the full ring, used without clamping: 0.25 sweeps 90 degrees, from the top to
     * the right side, and 1 closes the circle.
     */
    var progress: Float = 0f
    set(value) {
        field = value
        invalidate()
    }

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Цвет фонового кольцо
     */
    var circleColor: Int = ColorIds.circleBackground
        set(value) {
            // The setter takes a color resource id and resolves it to a color value for the paint.
            circlePaint.color = ContextCompat.getColor(context, value)
            invalidate()
        }

    /**
     * Цвет кольца прогресса
     */
    var progressColor: Int = ColorIds.progressInitial
        set(value) {
            progressPaint.color = ContextCompat.getColor(context, value)
            invalidate()
        }

    /**
     * The lazy block runs on the first onDraw, when width and height are set, and is not rebuilt
     * later. Example: a 100px square with an 8px stroke gives bounds from 8 to 92 on both axes.
     */
    private val rectF: RectF by lazy {
        RectF(
            0f + progressPaint.strokeWidth,
            0f + progressPaint.strokeWidth,
            width.toFloat() - progressPaint.strokeWidth,
            height.toFloat() - progressPaint.strokeWidth,
        )
    }

    /**
     * Both rings are stroked with round caps, so the ends of the progress arc are rounded. The
     * attributes are read last so that XML stroke width and colors replace the paint defaults.
     */
    init {
        circlePaint.style = Paint.Style.STROKE
        progressPaint.style = Paint.Style.STROKE
        circlePaint.isDither = true
        circlePaint.strokeJoin = Paint.Join.ROUND
        circlePaint.strokeCap = Paint.Cap.ROUND
        circlePaint.pathEffect = PathEffect()
        progressPaint.isDither = true
        progressPaint.strokeJoin = Paint.Join.ROUND
        progressPaint.strokeCap = Paint.Cap.ROUND
        progressPaint.pathEffect = PathEffect()
        readStyleAttributes(attrs)
    }

    /**
     * Чтение настроек из аттрибутов
     */
    private fun readStyleAttributes(attrs: AttributeSet) {
        // This TypedArray has to be released with recycle once the values are copied out.
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CircleProgressView, 0, 0)

        val defaultStrokeWidth = resources.getDimension(DimenIds.circleStrokeWidth)
        val strokeWidth: Float = a.getDimension(StyleableAttrs.CircleProgressView_strokeWidth, defaultStrokeWidth)

        val defaultCircleColor = ContextCompat.getColor(context, ColorIds.circleBackground)
        val circleColor = a.getColor(StyleableAttrs.CircleProgressView_circleColor, defaultCircleColor)

        val defaultProgressColor = ContextCompat.getColor(context, ColorIds.progressDefault)
        val progressColor: Int = a.getColor(StyleableAttrs.CircleProgressView_progressColor, defaultProgressColor)

        circlePaint.strokeWidth = strokeWidth
        progressPaint.strokeWidth = strokeWidth
        circlePaint.color = circleColor
        progressPaint.color = progressColor

        a.recycle()
    }

    /**
     * DRAWING
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(rectF, 0F, 360F, false, circlePaint)
        // A start of -90 degrees puts the arc's origin at the top, and a positive sweep runs
        // clockwise.
        canvas.drawArc(rectF, -90F, progress * 360F, false, progressPaint)
    }
}
