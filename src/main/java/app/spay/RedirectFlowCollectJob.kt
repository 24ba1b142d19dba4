/*
 * Feeds each state flow value to a RedirectStateCollector; a StateFlow never completes, so collect
 * returns only through cancellation.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import spay.sdk.RedirectActivity
import spay.sdk.ui.RedirectStateCollector

class RedirectFlowCollectJob(
    val stateFlow: StateFlow<*>,
    val redirectActivity: RedirectActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        stateFlow.collect(RedirectStateCollector(redirectActivity))
    }
}
