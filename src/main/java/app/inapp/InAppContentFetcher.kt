/*
 * Fetches in-app content per id and form variant, reporting success, and can cancel fetching.
 */
package app.inapp

import cloud.galvenor.mobile_sdk.inapp.domain.models.InAppType

interface InAppContentFetcher {
        suspend fun fetchContent(inAppId: String, formVariant: InAppType): Boolean

        fun cancelFetching(inAppId: String)
    }
