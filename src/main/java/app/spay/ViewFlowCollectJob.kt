/*
 * Collects each value of flow through a LinkTextCollector bound to fragment, suspending until the
 * flow completes or is cancelled.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.BnplFragment
import spay.sdk.ui.LinkTextCollector

class ViewFlowCollectJob(
    val flow: Flow<*>,
    val fragment: BnplFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(LinkTextCollector(fragment))
    }
}
