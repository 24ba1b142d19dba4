/*
 * Collects the flow through an EnabledCollector wrapping the action, only while the owner is at
 * least minState.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import spay.sdk.ui.EnabledCollector
import spay.sdk.ui.FlowCollectAction

suspend fun collectRepeatedly(
	owner: LifecycleOwner,
	minState: Lifecycle.State,
	flow: Flow<Any?>,
	collector: FlowCollectAction,
) {
	// Collection is cancelled below minState and restarted on re-entry, and the call returns once
	// the lifecycle is destroyed.
	owner.repeatOnLifecycle(minState) { flow.collect(EnabledCollector(collector)) }
}
