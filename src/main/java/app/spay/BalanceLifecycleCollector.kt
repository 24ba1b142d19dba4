/*
 * Restarts CeFlowCollector on the flow and collect block each time the owner's lifecycle reaches
 * the given state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.ui.BalanceSource

suspend fun BalanceLifecycleCollector(
    owner: BalanceSource,
    state: Lifecycle.State,
    flow: StateFlow<*>,
    collectBlock: BalanceSource
) {
    return owner.repeatOnLifecycle(state) { CeFlowCollector(flow, collectBlock) }
}
