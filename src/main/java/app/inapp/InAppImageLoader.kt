/*
 * Loads an in-app image by id and URL, reporting success, and can cancel it.
 */
package app.inapp

interface InAppImageLoader {
        suspend fun loadImage(inAppId: String, url: String): Boolean

        fun cancelLoading(inAppId: String)
    }
