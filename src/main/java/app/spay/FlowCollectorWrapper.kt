package app.spay

import core.ActionCollector
import core.ActionReceiver
import kotlinx.coroutines.flow.t_2

/**
 * Each emitted value goes to the receiver; suspends until the flow completes.
 */
suspend fun FlowCollectorWrapper(flow: t_2<Any?>, source: ActionReceiver) {
    flow.collect(ActionCollector(source))
}
