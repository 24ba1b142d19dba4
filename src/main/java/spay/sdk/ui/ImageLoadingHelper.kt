package spay.sdk.ui

import android.content.Context
import coil.ImageLoader

/** The SDK's image loading: the Coil loader that shows logos and icons, with the context its requests take. */
class ImageLoadingHelper(val context: Context, val imageLoader: ImageLoader)
