/*
 * Sends each emission of flow to source, suspending until the flow completes or the coroutine is
 * cancelled.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SheetFlowCollectJob(
    val flow: Flow<*>,
    val source: FlowCollector<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(source)
    }
}
