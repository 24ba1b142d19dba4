/*
 * Suspends until the given flow completes, passing every emitted value to a CardCollector built
 * around the card source.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ui.CardCollector
import ui.CardSource

class CardFlowCollectAction(
    private val flow: Flow<Any?>,
    private val source: CardSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(CardCollector(source))
    }
}
