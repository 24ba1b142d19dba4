/*
 * Builds a coroutine body for a fragment lifecycle owner, where repeatOnLifecycle suspends until
 * the owner is destroyed and cancels its block whenever the owner drops below state.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

// Collects the state flow each time the owner reaches the given lifecycle state.
internal fun collectStateFlowWhileInState(
    owner: FragmentLifecycleOwner,
    state: Lifecycle.State,
    flow: StateFlow<*>,
    settings: AppSettings,
    secondaryOwner: FragmentLifecycleOwner
): suspend CoroutineScope.() -> Unit = {
    owner.repeatOnLifecycle(state) {
        // Built again on every re-entry into state, pairing the flow with settings and
        // secondaryOwner.
        FlowCollectionJob(
            flow = flow,
            target = settings,
            targetOwner = secondaryOwner
        )
    }
}
