package app.spay

import kotlinx.coroutines.flow.StateFlow
import spay.sdk.ui.CardListCollector
import spay.sdk.ui.CardListSource

/** Collects the flow with a CardListCollector for the given source. */
suspend fun cardListCollectLambda(flow: StateFlow<*>, source: CardListSource) {
    // Suspends until the flow completes; each value goes to one CardListCollector.
    flow.collect(CardListCollector(source))
}
