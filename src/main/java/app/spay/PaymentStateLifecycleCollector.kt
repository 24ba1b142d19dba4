/*
 * Collects the flow into the collector while the owner is at least in minState. Collection is
 * cancelled when the lifecycle drops below that state and starts over from scratch when it
 * returns.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PaymentStateLifecycleCollector(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val collector: FlowCollector<Any?>,
) {
    suspend fun start() {
        owner.repeatOnLifecycle(minState) { flow.collect(collector) }
    }
}
