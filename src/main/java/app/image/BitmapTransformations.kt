package app.image

import android.graphics.Bitmap
import com.facebook.common.references.CloseableReference
import kotlin.jvm.JvmStatic

/**
 * Applies a [BitmapTransformation] to a referenced bitmap
 */
object BitmapTransformations {

    /**
     * @return `true` if both arguments are present and the transformation was applied
     */
    @JvmStatic
    fun apply(transformation: BitmapTransformation?, bitmapReference: CloseableReference<Bitmap>?): Boolean {
        return if (transformation == null || bitmapReference == null) {
            false
        } else {
            // transform returns nothing, so the bitmap must be changed in place.
            val bitmap = bitmapReference.get()
            // Set before transform, as hasAlpha() documents, so transparency written by transform
            // is kept.
            if (transformation.hasAlpha()) bitmap.setHasAlpha(true)
            transformation.transform(bitmap)
            true
        }
    }

}
