package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ui.LifecycleHost

class LifecycleRepeatLauncher<T>(
    private val owner: LifecycleHost,
    private val minState: Lifecycle.State,
    private val collector: Flow<T>,
    private val collectAction: LifecycleHost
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
