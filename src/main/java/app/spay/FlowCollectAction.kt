/*
 * Collects flow into a TextCollector2 wrapping target, suspending until collection ends.
 */
package app.spay

import spay.sdk.ui.FlowSource
import spay.sdk.ui.TextCollector2
import kotlinx.coroutines.flow.Flow

suspend fun FlowCollectAction(flow: Flow<Any?>, target: FlowSource) {
    flow.collect(TextCollector2(target))
}
