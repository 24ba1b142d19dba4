/*
 * Suspends while collecting flow and hands each emitted value to an ActionSinkCollector wrapping
 * source.
 */
package app.spay

import core.ActionSinkCollector
import core.ActionSource
import kotlinx.coroutines.flow.Flow

suspend fun ActionFlowEmitter(flow: Flow<Any?>, source: ActionSource) {
    flow.collect(ActionSinkCollector(source))
}
