/*
 * A suspending Bitmap-to-Bitmap transform for a target Size, plus a string cacheKey.
 */
package app.transform

import android.graphics.Bitmap
import coil.size.Size

interface ImageTransformation {
    suspend fun transform(input: Bitmap, size: Size): Bitmap
    fun cacheKey(): String
}
