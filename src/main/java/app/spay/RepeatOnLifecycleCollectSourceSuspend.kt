/*
 * Collects the flow into the given collector each time the owner reaches the state and cancels
 * collection when it drops below; this suspends until the lifecycle is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector

suspend fun LifecycleOwner.repeatOnLifecycleCollectSourceSuspend(state: Lifecycle.State, flow: Flow<*>, source: FlowCollector<Any?>) {
    repeatOnLifecycle(state) {
        flow.collect(source);
    }
}
