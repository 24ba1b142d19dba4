/*
 * Renders a View off-screen into a bitmap once, when the object is built, and wraps that bitmap as
 * an ImageProvider for the map. The constructor runs captureView, which measures, lays out and
 * draws the view. createImageProvider then hands out the stored bitmap under a per-instance cache
 * key.
 */
package ru.renrevo.app.ui.catalog.product.shopsremains.map

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.yandex.runtime.image.ImageProvider
import java.util.UUID

class ViewSnapshot @JvmOverloads constructor(
    private val view: View,
    private val cacheable: Boolean = true
) {
    private var bitmap: Bitmap? = null
    private var updateCount = 0
    /**
     * A random UUID makes the key distinct for each snapshot, so snapshots of different views do
     * not share a cached image.
     */
    private val cacheKey = "view: ${UUID.randomUUID()}"

    init {
        captureView()
    }

    private fun captureView() {
        // UNSPECIFIED lets the view pick its own size, and that size becomes the bitmap's size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        bitmap = Bitmap.createBitmap(
            view.measuredWidth,
            view.measuredHeight,
            Bitmap.Config.ARGB_8888
        )?.also { bitmap ->
            Canvas(bitmap).apply {
                // Layout must come before draw, or the view would draw with no bounds.
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                view.draw(this)
                updateCount++
            }
        }
    }

    fun createImageProvider(): ImageProvider {
        // After the single capture in init, updateCount is 1, so the key reads "view: <uuid>#1".
        return ImageProvider.fromBitmap(bitmap, cacheable, cacheKey + "#" + updateCount)
    }
}
