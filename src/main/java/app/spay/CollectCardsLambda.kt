package app.spay

import android.content.Context
import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.CardsRepository
import spay.sdk.ui.TextCollector

/** Collects the flow with a TextCollector for the given source and context. */
suspend fun collectCardsLambda(flow: Flow<Any?>, cardsSource: CardsRepository, context: Context) {
    // Suspends until the flow completes; one TextCollector receives every emitted value.
    flow.collect(TextCollector(cardsSource, context))
}
