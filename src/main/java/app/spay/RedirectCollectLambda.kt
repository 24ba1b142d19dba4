/*
 * Coroutine block that collects the StateFlow into a RedirectCollector for the activity,
 * suspending until its coroutine is cancelled.
 */
package app.spay

import core.RedirectCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import spay.sdk.RedirectActivity

class RedirectCollectLambda(
    private val flow: StateFlow<Any?>,
    private val activity: RedirectActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(RedirectCollector(activity))
    }
}
