package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class WalletFlowCollector(
    private val flow: Flow<Any?>,
    private val source: FlowCollector<Any?>
) {
    /**
     * Suspends until the flow completes, passing every emitted value to
     * source.
     */
    suspend fun CoroutineScope.collectWallet() {
        flow.collect(source)
    }
}
