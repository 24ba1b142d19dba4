package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.FlowSink

/** Runs LifecycleFlowCollector3 on the flow each time the owner reaches the given lifecycle state. */
suspend fun lifecycleRepeatLambda(owner: FlowSink, state: Lifecycle.State, flow: Flow<Any?>, owner2: FlowSink) {
    // Suspends until the lifecycle is destroyed; the block is cancelled whenever the owner drops
    // below state.
    owner.repeatOnLifecycle(state, LifecycleFlowCollector3(flow, null, owner2))
}
