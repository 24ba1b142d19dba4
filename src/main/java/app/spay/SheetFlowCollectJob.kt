package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.SheetDataSource
import spay.sdk.ui.SheetStateCollector

class SheetFlowCollectJob(
    val flow: Flow<*>,
    val source: SheetDataSource
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the flow completes or the calling coroutine is cancelled.
        flow.collect(SheetStateCollector(source))
    }
}
