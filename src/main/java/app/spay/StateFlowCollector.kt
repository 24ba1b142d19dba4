/*
 * Collects the state flow into the collector; a StateFlow never completes, so start ends only by
 * cancellation.
 */
package app.spay

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class StateFlowCollector(
    private val flow: StateFlow<Any?>,
    private val collector: FlowCollector<Any?>,
) {
    suspend fun start() {
        flow.collect(collector)
    }
}
