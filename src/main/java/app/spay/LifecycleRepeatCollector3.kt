package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

class LifecycleRepeatCollector3<T>(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val collector: Flow<T>,
    private val collectAction: FlowCollector<T>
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
