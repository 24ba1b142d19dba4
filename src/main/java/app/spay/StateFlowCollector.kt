package app.spay

import V7.BalanceFlowCollector
import V7.BalanceSource
import kotlinx.coroutines.flow.t_2

class StateFlowCollector(
    private val flow: t_2<Any?>,
    private val collector: BalanceSource,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun start() {
        flow.collect(BalanceFlowCollector(collector))
    }
}
