/*
 * Collects the state flow into an ItemCollector built from the owner and settings; a StateFlow
 * never completes, so launch suspends until cancelled.
 */
package app.spay

import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner
import spay.sdk.ui.ItemCollector
import kotlinx.coroutines.flow.StateFlow

class ItemCollectorLauncher(
    private val flow: StateFlow<*>,
    private val settings: AppSettings,
    private val owner: FragmentLifecycleOwner
) {
    suspend fun launch() {
        flow.collect(ItemCollector(owner, settings))
    }
}
