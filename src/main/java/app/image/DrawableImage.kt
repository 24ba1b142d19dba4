package app.image

import android.graphics.drawable.Drawable

/**
 * An image held as a ready drawable.
 */
public class DrawableImage(public val drawable: Drawable) : Image
