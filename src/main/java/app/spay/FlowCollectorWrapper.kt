/*
 * Collects a StateFlow into an ActionCollector for source; a StateFlow never completes, so this
 * suspends until the caller is cancelled.
 */
package app.spay

import core.ActionCollector
import core.ActionReceiver
import kotlinx.coroutines.flow.StateFlow

suspend fun FlowCollectorWrapper(flow: StateFlow<Any?>, source: ActionReceiver) {
    flow.collect(ActionCollector(source))
}
