package app.spay

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** Collects the flow into the given source. */
suspend fun orderCollectLambda(flow: MutableStateFlow<Any?>, source: FlowCollector<Any?>) {
    // A StateFlow never completes, so this suspends until the coroutine is cancelled.
    flow.collect(source)
}
