/*
 * Renders a text label as a round badge bitmap for a map image provider. getImage measures the
 * text with a bold paint scaled by display density and sizes a circle to enclose the text's
 * bounding box. It then draws an accent-colored disc, a smaller background-colored disc over it,
 * and the centered text.
 */
package ru.renrevo.app.ui.basket.setup

import app.res.ColorIds
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.DisplayMetrics
import android.view.WindowManager
import com.yandex.runtime.image.ImageProvider
import kotlin.math.abs
import kotlin.math.sqrt

class TextBadgeImageProvider(
    private val text: String,
    private val context: Context
) : ImageProvider() {

    /**
     * These values are in dp and are multiplied by the display density in getImage.
     */
    private val textSize = 17f
    private val padding = 4f
    private val borderWidth = 2f

    override fun getId(): String {
        // The id depends only on the text, so providers with equal text report the same id.
        return "text_$text"
    }

    override fun getImage(): Bitmap {
        val metrics = DisplayMetrics()
        val textColor = context.resources.getColor(ColorIds.accent)
        
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)

        val paint = Paint().apply {
            textSize = this@TextBadgeImageProvider.textSize * metrics.density
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create("sans-serif", Typeface.BOLD)
            color = textColor
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        val textWidth = paint.measureText(text)
        val fm = paint.fontMetrics
        // Uses the font's full top-to-bottom extent rather than the bounds of the actual glyphs.
        val textHeight = abs(fm.bottom) + abs(fm.top)
        // Inner circle encloses the text's bounding-box diagonal plus padding
        val radius = sqrt(textWidth * textWidth + textHeight * textHeight) / 2 + padding * metrics.density

        // The diameter adds the border on both sides, and +0.5 rounds to the nearest pixel: radius
        // 30, border 2 at density 2 gives (30+4)*2 = 68.
        val sideLength = ((radius + borderWidth * metrics.density) * 2 + 0.5).toInt()
        val bitmap = Bitmap.createBitmap(sideLength, sideLength, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        val circlePaint = Paint().apply {
            isAntiAlias = true
            color = textColor
        }

        // The smaller background disc drawn over this one leaves an accent ring that is one border
        // width thick.
        canvas.drawCircle((sideLength / 2).toFloat(), (sideLength / 2).toFloat(), radius + borderWidth * metrics.density, circlePaint)
        circlePaint.color = context.resources.getColor(ColorIds.background)
        canvas.drawCircle((sideLength / 2).toFloat(), (sideLength / 2).toFloat(), radius, circlePaint)

        val x = (sideLength / 2).toFloat()
        // Ascent is negative and descent positive, so subtracting their mean moves the baseline
        // until the glyphs sit vertically centered.
        val y = (sideLength / 2).toFloat() - (fm.ascent + fm.descent) / 2f
        canvas.drawText(text, x, y, paint)

        return bitmap
    }
}
