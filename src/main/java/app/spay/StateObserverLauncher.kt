package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.BalanceSource
import spay.sdk.ui.StateCollector
import kotlinx.coroutines.flow.Flow

class StateObserverLauncher(
    private val owner: BalanceSource,
    private val minState: Lifecycle.State,
    private val flow: Flow<*>,
    private val collector: BalanceSource
) {
    suspend fun launch() {
        // Each time the owner reaches minState a new collection starts; it is cancelled below it.
        owner.repeatOnLifecycle(minState) {
            flow.collect(StateCollector(collector))
        }
    }
}
