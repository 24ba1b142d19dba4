// Stand-in for the map SDK's image source (the SDK is a native map renderer that doesn't run on this
// host): the bitmap or drawable resource a map object is drawn with.
package com.yandex.runtime.image

import android.content.Context
import android.graphics.Bitmap

class ImageProvider private constructor(val bitmap: Bitmap?, val resourceId: Int?) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap?): ImageProvider = ImageProvider(bitmap, null)

        /** The stand-in keeps no image cache, so the cache hints only name the capture. */
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap?, cacheable: Boolean, id: String): ImageProvider = ImageProvider(bitmap, null)

        @JvmStatic
        fun fromResource(context: Context, resourceId: Int): ImageProvider = ImageProvider(null, resourceId)
    }
}
