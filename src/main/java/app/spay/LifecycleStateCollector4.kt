/*
 * Collects a StateFlow into the collector only while the owner is at least in minState, cancelling
 * below that state and restarting on return.
 */
package app.spay

import spay.sdk.ui.BalanceSource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.StateFlow

class LifecycleStateCollector4(
    private val owner: BalanceSource,
    private val minState: Lifecycle.State,
    private val flow: StateFlow<Any?>,
    private val collector: BalanceSource,
) {
    suspend fun start() {
        owner.repeatOnLifecycle(minState) {
            // A new StateFlowCollector is built on each restart, so the collector gets the flow's
            // current value again.
            StateFlowCollector(flow, collector).start()
        }
    }
}
