package app.spay

import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.ui.OrderCollector
import spay.sdk.ui.OrderSource

/** Collects the flow with an OrderCollector for the given source. */
suspend fun orderCollectLambda(flow: MutableStateFlow<Any?>, source: OrderSource) {
    // A StateFlow never completes, so this suspends until the coroutine is cancelled.
    flow.collect(OrderCollector(source))
}
