/*
 * Flow builder block that emits a ResultWrapper first, then fetches the card list and maps the
 * response to one state. Failures are split by error kind, and NoInternet hands back a
 * FlowOnSuspendLambda built from this block's own repository, request and dispatcher, so a retry
 * repeats the whole sequence.
 */
package app.spay

import spay.sdk.ui.ApiErrorResult
import core.CardsApiImpl
import core.CardsLoaded
import core.CardsRepository
import core.CardsState
import core.EmptyCards
import spay.sdk.ui.OfferCollector
import core.ResultSink
import spay.sdk.ui.ResultWrapper
import spay.sdk.ui.RetryFlow
import core.TimeoutResult
import spay.sdk.ui.UnknownErrorResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.domain.model.response.ContentResponse
import spay.sdk.domain.model.response.ErrorEntity
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class ListOfCardsFlowLambda(
    private val repository: CardsRepository,
    private val request: OfferCollector,
    private val dispatcher: CoroutineDispatcher
) : suspend (FlowCollector<Any?>) -> Unit {
    // Emits an initial state, then the state built from the list-of-cards response.
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(ResultWrapper(ResultSink()))
        // Assumes repository.api is a CardsApiImpl; any other implementation throws
        // ClassCastException here, after the first value was already emitted.
        val response = (repository.api as CardsApiImpl).getListOfCards(request.requestBody)
        val state: CardsState? = when (response) {
            is ContentResponse.Failure -> when (response.error) {
                is ErrorEntity.ApiError -> ApiErrorResult(response.error)
                // Instead of an error state, the RetryFlow carries a lambda that rebuilds and
                // collects this block with the same arguments.
                ErrorEntity.NoInternet -> RetryFlow(FlowOnSuspendLambda(repository, request, dispatcher))
                ErrorEntity.TimeOut -> TimeoutResult()
                // Unknown and every other error kind both become UnknownErrorResult, each with its
                // own fixed message.
                ErrorEntity.Unknown -> UnknownErrorResult("\u0421\u0438\u0441\u0442\u0435\u043c\u043d\u0430\u044f \u0438\u043b\u0438 \u0432\u043d\u0443\u0442\u0440\u0435\u043d\u043d\u044f\u044f \u043e\u0448\u0438\u0431\u043a\u0430")
                else -> UnknownErrorResult("\u041d\u0435\u043a\u043e\u0440\u0440\u0435\u043a\u0442\u043d\u044b\u0439 \u0444\u043e\u0440\u043c\u0430\u0442 \u0437\u0430\u043f\u0440\u043e\u0441\u0430 \u0438\u043b\u0438 \u043e\u0442\u0432\u0435\u0442\u0430")
            }
            is ContentResponse.Success -> {
                val toolList = (response.data as ListOfCardsResponseBody?)?.paymentToolInfo?.toolList
                // A null body, missing payment tool info or an empty toolList all give EmptyCards;
                // only a non-empty list gives CardsLoaded holding the whole body.
                if (toolList != null && !toolList.isEmpty()) {
                    (response.data as ListOfCardsResponseBody?)?.let { CardsLoaded(it) }
                } else {
                    EmptyCards
                }
            }
        }
        if (state != null) {
            collector.emit(state)
        }
    }
}
