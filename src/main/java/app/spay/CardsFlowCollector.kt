/*
 * Suspends until the flow completes, forwarding every emitted value to a PageEmitter wrapping the
 * ReportRegistry.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.PageEmitter
import ui.ReportRegistry

class CardsFlowCollector(
    private val flow: Flow<Any?>,
    private val source: ReportRegistry
) {
    suspend fun CoroutineScope.collectPages() {
        flow.collect(PageEmitter(source))
    }
}
