/*
 * Restarts FlowCollectAction2 on the flow and collect block each time the owner's lifecycle
 * reaches the given state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.FragmentLifecycleOwner

suspend fun LifecycleStateCollector3(
    owner: FragmentLifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<*>,
    collectBlock: FragmentLifecycleOwner
) {
    return owner.repeatOnLifecycle(state) { FlowCollectAction2(flow, collectBlock) }
}
