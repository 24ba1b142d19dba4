package app.spay

import core.CardsRepository
import spay.sdk.ui.OfferCollector
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Retry action for the no-connection case: builds the cards flow again with the same repository,
 * request and dispatcher.
 */
class FlowOnSuspendLambda(
    private val repository: CardsRepository,
    private val request: OfferCollector,
    private val dispatcher: CoroutineDispatcher
) : suspend () -> Unit {
    override suspend fun invoke() {
        // Builds and collects the cards flow; the emitted values are not used here.
        flow<Any?>(ListOfCardsFlowLambda(repository, request, dispatcher)).collect()
    }
}
