package app.spay

import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.BalanceSource
import spay.sdk.ui.CardListCollector2

/** Collects the flow with a CardListCollector2 for the given source. */
suspend fun collectSourceLambda(flow: Flow<Any?>, source: BalanceSource) {
    // Suspends until the flow completes; one CardListCollector2 receives every value.
    flow.collect(CardListCollector2(source))
}
