/*
 * Maps an image to a Drawable only when it is a DrawableImage, returning that image's drawable;
 * toDrawable gives null for any other image.
 */
package app.drawable

import android.graphics.drawable.Drawable
import app.image.DrawableImage
import app.image.Image
import app.mapper.DrawableMapper

public class DrawableConverter : DrawableMapper {
    override fun canHandle(image: Image): Boolean = image is DrawableImage

    override fun toDrawable(image: Image): Drawable? {
        val drawableImage = image as? DrawableImage
        return drawableImage?.drawable
    }
}
