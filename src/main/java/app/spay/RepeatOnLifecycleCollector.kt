/*
 * Binds redirect event collection to a lifecycle: activity decides when it runs, and
 * targetActivity is handed to the collect job.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.RedirectActivity

/** Runs [RedirectEventCollectJob] over [flow] each time [activity] reaches [state]. */
class RepeatOnLifecycleCollector(
    val activity: RedirectActivity,
    val state: Lifecycle.State,
    val flow: Flow<*>,
    val targetActivity: RedirectActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The job is built once; repeatOnLifecycle reruns it on each return to state and cancels
        // it below state.
        activity.repeatOnLifecycle(state, RedirectEventCollectJob(flow, targetActivity))
    }
}
