/*
 * Works like the Flow variant but takes a StateFlow; because a StateFlow never completes,
 * collection ends only when the lifecycle leaves the state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

suspend fun LifecycleOwner.repeatOnLifecycleCollectSuspend(state: Lifecycle.State, flow: StateFlow<*>, collector: FlowCollector<Any?>) {
    repeatOnLifecycle(state) {
        flow.collect(collector);
    }
}
