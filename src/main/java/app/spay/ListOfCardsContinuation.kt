/*
 * Passes the request body to the repository's listOfCards call and returns its result unchanged,
 * typed as Any?.
 */
package app.spay

import spay.sdk.ui.CommonRepositoryImpl
import spay.sdk.domain.model.request.ListOfCardsRequestBody

suspend fun ListOfCardsContinuation(repository: CommonRepositoryImpl, requestBody: ListOfCardsRequestBody): Any? {
    return repository.listOfCards(requestBody)
}
