package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.FlowRepository

class LifecycleRepeatCollector3<T>(
    private val owner: FlowRepository,
    private val minState: Lifecycle.State,
    private val collector: Flow<T>,
    private val collectAction: FlowRepository
) {
    // Collects the flow again each time the owner reaches the given state.
    suspend fun execute() {
        // The block is cancelled when the owner falls below minState and restarted on return;
        // execute suspends until destroyed.
        owner.repeatOnLifecycle(minState) {
            collector.collect(collectAction)
        }
    }
}
