/*
 * Loads config through the source, which must be an SdkConfigHolder or the cast throws.
 */
package app.spay

import spay.sdk.ui.SdkConfigHolder
import spay.sdk.ui.ServiceMarker

class SuspendSourceRunner(private val source: ServiceMarker) {
    suspend fun run() {
        (source as SdkConfigHolder).loadConfig()
    }
}
