package app.image

import android.graphics.Bitmap

/**
 * Transformation applied to a bitmap
 *
 */
interface BitmapTransformation {
    /**
     * If `true`, hasAlpha is set to true on the bitmap before the transformation
     * @return flag if content has transparency
     */
    fun hasAlpha(): Boolean

    /**
     * Apply transformation to bitmap
     * @param bitmap to transform
     */
    fun transform(bitmap: Bitmap)
}
