/*
 * Collects the flow into the collector while the owner is at least minState; collection is
 * cancelled below that state, restarted on return, and launch resumes only when the lifecycle is
 * destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateObserverLauncher(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<*>,
    private val collector: FlowCollector<Any?>
) {
    suspend fun launch() {
        owner.repeatOnLifecycle(minState) {
            flow.collect(collector)
        }
    }
}
