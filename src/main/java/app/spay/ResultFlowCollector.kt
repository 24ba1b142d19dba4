/*
 * Collects every flow value through a HintsCollector wrapping the result sink; start suspends
 * until the flow completes.
 */
package app.spay

import spay.sdk.ui.FlowRepository
import spay.sdk.ui.HintsCollector
import kotlinx.coroutines.flow.Flow

class ResultFlowCollector(
    private val flow: Flow<Any?>,
    private val resultSink: FlowRepository,
) {
    suspend fun start() {
        flow.collect(HintsCollector(resultSink))
    }
}
