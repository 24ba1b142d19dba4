/*
 * Passes the request body to the repository's listOfCards call and returns whatever it yields,
 * typed as Any?.
 */
package app.spay

import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.ui.CommonRepositoryImpl

suspend fun RepositoryContinuation(repository: CommonRepositoryImpl, requestBody: ListOfCardsRequestBody): Any? {
    return repository.listOfCards(requestBody)
}
