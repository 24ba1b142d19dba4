package app.spay

import spay.sdk.ui.CardFetcher
import spay.sdk.domain.model.request.ListOfCardsRequestBody

/**
 * Suspends until the repository call finishes and returns its result untyped.
 */
suspend fun ListOfCardsContinuation(repository: CardFetcher, requestBody: ListOfCardsRequestBody): Any? {
    return repository.fetchListOfCards(null)
}
