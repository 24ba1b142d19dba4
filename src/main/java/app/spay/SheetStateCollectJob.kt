/*
 * Lifecycle-aware wrapper around SheetFlowCollectJob: flow is collected only while fragment is at
 * least at state, and collected again on each return.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Runs [SheetFlowCollectJob] over [flow] each time [fragment] reaches [state]. */
class SheetStateCollectJob(
    val fragment: LifecycleOwner,
    val state: Lifecycle.State,
    val flow: Flow<*>,
    val source: FlowCollector<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Returns only once the fragment's lifecycle is destroyed or the calling coroutine is
        // cancelled.
        fragment.repeatOnLifecycle(state, SheetFlowCollectJob(flow, source))
    }
}
