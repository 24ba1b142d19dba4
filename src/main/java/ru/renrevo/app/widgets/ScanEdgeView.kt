/*
 * Draws four L-shaped corner marks of a scan frame at the edges of this view. They are sized from
 * two dimension resources and filled with one resolved color, and they follow the current width
 * and height on every draw.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DimenIds

/**
 * Рисует уголки рамки сканирования: в каждом углу по два прямоугольника
 */
class ScanEdgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(
    context,
    attrs, defStyleAttr
) {
    private var color: Int = ColorIds.scanEdge
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The color and both dimensions are read again on each draw; the Paint is created once and
        // reused.
        paint.color = ContextCompat.getColor(context, color)
        val normal = resources.getDimension(DimenIds.scanEdgeLength)
        val short = context.resources.getDimension(DimenIds.scanEdgeThickness)

        // Left Top
        canvas.drawRect(0f, 0f, normal, short, paint)
        canvas.drawRect(0f, 0f, short, normal, paint)
        // Right Top
        canvas.drawRect(width - normal, 0f, width.toFloat(), short, paint)
        // Example with width 200, length 40 and thickness 8: the top bar spans x 160..200, y 0..8,
        // and the side bar spans x 192..200, y 0..40, overlapping in the corner.
        canvas.drawRect(width - short, 0f, width.toFloat(), normal, paint)
        // Left Bottom
        canvas.drawRect(0f, height - normal, short, height.toFloat(), paint)
        canvas.drawRect(0f, height - short, normal, height.toFloat(), paint)
        // Right Bottom
        canvas.drawRect(
            width - short,
            height - normal,
            width.toFloat(),
            height.toFloat(),
            paint
        )
        canvas.drawRect(
            width - normal,
            height - short,
            width.toFloat(),
            height.toFloat(),
            paint
        )
    }
}
