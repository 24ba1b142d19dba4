package app.spay

import V7.FlowRepository
import V7.HintsCollector
import kotlinx.coroutines.flow.Flow

class ResultFlowCollector(
    private val flow: Flow<Any?>,
    private val resultSink: FlowRepository,
) {
    /**
     * Suspends until the flow completes or the calling coroutine is cancelled.
     */
    suspend fun start() {
        flow.collect(HintsCollector(resultSink))
    }
}
