/*
 * Collects the flow into a FlowTarget wrapping the source and sink, suspending until collection
 * ends or is cancelled.
 */
package app.spay

import spay.sdk.ui.FlowSink
import spay.sdk.ui.FlowSource2
import spay.sdk.ui.FlowTarget
import kotlinx.coroutines.flow.Flow

class FlowCollectorLauncher(
    private val flow: Flow<*>,
    private val source: FlowSource2,
    private val target: FlowSink
) {
    suspend fun launch() {
        flow.collect(FlowTarget(source, target))
    }
}
