package app.spay

import spay.sdk.ui.CardFetcher

/**
 * Suspends until saved cards are fetched and returns the result untyped.
 */
suspend fun RepositoryContinuation(repository: CardFetcher): Any? {
    return repository.fetchSavedCards(null)
}
