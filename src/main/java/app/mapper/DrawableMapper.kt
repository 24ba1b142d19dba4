package app.mapper

import android.graphics.drawable.Drawable
import app.image.Image

/**
 * Turns the kinds of image it handles into a drawable.
 */
public interface DrawableMapper {
    public fun canHandle(image: Image): Boolean

    public fun toDrawable(image: Image): Drawable?
}
