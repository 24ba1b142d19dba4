/*
 * Ties ViewFlowCollectJob to a lifecycle: fragment sets the timing, and target is the fragment
 * handed to the collector.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.BnplFragment

/** Runs [ViewFlowCollectJob] over [flow] each time [fragment] reaches [state]. */
class ViewStateCollectJob(
    val fragment: BnplFragment,
    val state: Lifecycle.State,
    val flow: Flow<*>,
    val target: BnplFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until fragment's lifecycle is destroyed, cancelling collection whenever it
        // falls below state.
        fragment.repeatOnLifecycle(state, ViewFlowCollectJob(flow, target))
    }
}
