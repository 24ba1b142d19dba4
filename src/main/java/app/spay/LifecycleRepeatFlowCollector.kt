/*
 * Collects flow into a TextCollector2 for target only while lifecycleOwner is at least minState.
 * Collection is cancelled below that state and restarted on re-entry.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.FlowSource
import spay.sdk.ui.TextCollector2
import kotlinx.coroutines.flow.Flow

suspend fun LifecycleRepeatFlowCollector(lifecycleOwner: FlowSource, minState: Lifecycle.State, flow: Flow<Any?>, target: FlowSource) {
    lifecycleOwner.repeatOnLifecycle(minState) {
        // A new TextCollector2 is built on each restart, so state held by one collector does not
        // carry over to the next.
        flow.collect(TextCollector2(target))
    }
}
