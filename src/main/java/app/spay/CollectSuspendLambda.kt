/*
 * Coroutine block that collects flow into an ActionCollector wrapping action, suspending until the
 * flow completes or the scope is cancelled.
 */
package app.spay

import core.ActionCollector
import spay.sdk.ui.LifecycleOwnerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class CollectSuspendLambda(
    private val flow: Flow<Any?>,
    private val action: LifecycleOwnerBase
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(ActionCollector(action))
    }
}
