/*
 * Runs CollectAndEmitLambda(flow, target) whenever lifecycleOwner reaches at least minState.
 * repeatOnLifecycle cancels that block when the lifecycle falls below minState and starts it again
 * on return. The call suspends until the lifecycle is destroyed.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.FlowRepository
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleRepeatCollector(lifecycleOwner: FlowRepository, minState: Lifecycle.State, flow: Flow<Any?>, target: FlowRepository) {
    lifecycleOwner.repeatOnLifecycle(minState, CollectAndEmitLambda(flow, target))
}
