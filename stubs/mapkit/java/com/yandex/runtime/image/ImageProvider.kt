// Stand-in for the map SDK's image source (the SDK is a native map renderer that doesn't run on this
// host): the bitmap or drawable resource a map object is drawn with. A subclass draws its own image
// and names it by id.
package com.yandex.runtime.image

import android.content.Context
import android.graphics.Bitmap

open class ImageProvider protected constructor(private val bitmap: Bitmap?, val resourceId: Int?) {
    constructor() : this(null, null)

    open fun getId(): String = resourceId?.let { "res_$it" } ?: "bitmap_${System.identityHashCode(bitmap)}"

    open fun getImage(): Bitmap? = bitmap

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
