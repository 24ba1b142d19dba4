/*
 * Collects the state flow into an OwnerActionCollectorB bound to the fragment; a StateFlow never
 * completes, so this suspends until cancelled.
 */
package app.spay

import spay.sdk.ui.NoCardLayoutFragment
import spay.sdk.ui.OwnerActionCollectorB
import kotlinx.coroutines.flow.StateFlow

internal suspend fun forwardToHandler(
    `$this`: StateFlow<*>,
    handler: NoCardLayoutFragment
) {
    `$this`.collect(OwnerActionCollectorB(handler))
}
