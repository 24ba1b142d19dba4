/*
 * Builds a coroutine body where repeatOnLifecycle suspends until the owner is destroyed,
 * cancelling its block whenever the owner falls below state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.FlowSink
import spay.sdk.ui.FlowSource2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

// Collects the flow each time the owner reaches the given lifecycle state.
internal fun collectFlowWhileInState(
    owner: FlowSink,
    state: Lifecycle.State,
    flow: Flow<*>,
    source: FlowSource2,
    secondaryOwner: FlowSink
): suspend CoroutineScope.() -> Unit = {
    owner.repeatOnLifecycle(state) {
        // Built again on every re-entry into state, pairing the flow with source and
        // secondaryOwner.
        FlowCollectionJob(
            flow = flow,
            target = source,
            targetOwner = secondaryOwner
        )
    }
}
