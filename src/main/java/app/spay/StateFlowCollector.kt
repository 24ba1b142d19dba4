package app.spay

import spay.sdk.ui.BalanceSource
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
