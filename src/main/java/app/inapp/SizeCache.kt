/*
 * Stores image sizes keyed by id and URL and returns null when no size is stored.
 */
package app.inapp

import cloud.galvenor.mobile_sdk.inapp.domain.models.Size

interface SizeCache {
        fun addSize(id: String, url: String, width: Int, height: Int)

        fun getSizeByIdAndUrl(id: String, url: String): Size?
    }
