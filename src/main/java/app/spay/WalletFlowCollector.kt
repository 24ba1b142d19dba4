package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.FragmentStore
import spay.sdk.ui.WalletEmitter

class WalletFlowCollector(
    private val flow: Flow<Any?>,
    private val source: FragmentStore
) {
    /**
     * Suspends until the flow completes, passing every emitted value to a WalletEmitter over
     * source.
     */
    suspend fun CoroutineScope.collectWallet() {
        flow.collect(WalletEmitter(source))
    }
}
