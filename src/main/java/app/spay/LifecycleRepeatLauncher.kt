package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

class LifecycleRepeatLauncher<T>(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val collector: Flow<T>,
    private val collectAction: FlowCollector<T>
) {
    // Collects the flow again each time the owner reaches the given state.
    suspend fun execute() {
        // Suspends until the owner is destroyed; each restart calls collect afresh on the same
        // flow.
        owner.repeatOnLifecycle(minState) {
            collector.collect(collectAction)
        }
    }
}
