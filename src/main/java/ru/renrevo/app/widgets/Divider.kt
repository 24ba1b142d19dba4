/*
 * Draws a filled horizontal bar as a divider. Its measured height is forced to dividerHeight in
 * pixels, while its width follows the parent's spec. The color and height are read from XML in
 * init, falling back to the divider color and 1dp. Setters change them at runtime.
 */
package ru.renrevo.app.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.StyleableAttrs
import ru.renrevo.app.core.extension.dpToPx

/**
 * Разделитель
 */
class Divider(context: Context, attrs: AttributeSet) : View(context, attrs, 0) {

    private val dividerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The height in pixels. onMeasure truncates it to an int, so 1.5px measures as 1px.
     */
    private var dividerHeight: Float = 0f

    /**
     * Цвет разделителя
     */
    var dividerColor: Int = ColorIds.divider
    set(value) {
        dividerPaint.color = ContextCompat.getColor(context, value)
        invalidate()
    }

    /**
     * Высота разделителя
     */
    var dividerHeightDps: Int = 1
    set(value) {
        // requestLayout is needed because onMeasure reads this value. A bare invalidate would
        // redraw at the old height.
        dividerHeight = resources.dpToPx(value)
        requestLayout()
        invalidate()
    }

    init {
        dividerPaint.style = Paint.Style.FILL
        dividerPaint.color = ContextCompat.getColor(context, ColorIds.divider)
        dividerHeight = resources.dpToPx(1)
        readStyleAttributes(attrs)
    }

    /**
     * Чтение настроек из аттрибутов
     */
    private fun readStyleAttributes(attrs: AttributeSet) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.Divider, 0, 0)

        val defaultLineColor: Int = ContextCompat.getColor(context, ColorIds.divider)

        dividerPaint.color = a.getColor(StyleableAttrs.Divider_dividerColor, defaultLineColor)
        // getDimension converts the attribute to pixels.
        dividerHeight = a.getDimension(StyleableAttrs.Divider_dividerHeight, resources.dpToPx(1))

        a.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Horizontal padding insets the bar, but it fills the full height and ignores vertical
        // padding.
        canvas.drawRect(
            paddingLeft.toFloat(),
            0f,
            width.toFloat() - paddingRight,
            height.toFloat(),
            dividerPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Only the height is replaced. heightMeasureSpec is ignored, so even an exact parent
        // height gives way to dividerHeight.
        setMeasuredDimension(measuredWidth, dividerHeight.toInt())
    }
}
