package app.spay

import V7.BalanceFlowCollector
import V7.BalanceSource
import kotlinx.coroutines.flow.StateFlow

class StateFlowCollector(
    private val flow: StateFlow<Any?>,
    private val collector: BalanceSource,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun start() {
        flow.collect(BalanceFlowCollector(collector))
    }
}
