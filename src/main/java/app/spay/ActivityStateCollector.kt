/*
 * Suspending lambda that ties a card flow's collection to a lifecycle: owner's lifecycle decides
 * when collection runs, and target is handed to the collect job.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.CardDataSource

/** Runs [CardFlowCollectJob] over [flow] each time [owner] reaches [state]. */
class ActivityStateCollector(
    val owner: CardDataSource,
    val state: Lifecycle.State,
    val flow: Flow<*>,
    val target: CardDataSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until owner's lifecycle is destroyed, cancelling the job whenever it drops
        // below state.
        owner.repeatOnLifecycle(state, CardFlowCollectJob(flow, target))
    }
}
