/*
 * Restarts CollectLauncher on the flow and collect block each time the owner's lifecycle reaches
 * the given state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.ui.CardsRepository
import spay.sdk.ui.StateLifecycleOwner

suspend fun CardsLifecycleCollector(
    owner: StateLifecycleOwner,
    state: Lifecycle.State,
    flow: StateFlow<*>,
    collectBlock: CardsRepository
) {
    // Suspends until the owner's lifecycle is destroyed.
    return owner.repeatOnLifecycle(state) { CollectLauncher(flow, collectBlock) }
}
