package app.spay

import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.ui.CommonRepositoryImpl

// Re-enters the suspended fetch (the repository's listOfCards) once its continuation resumes.
suspend fun MethodContinuation(target: CommonRepositoryImpl, requestBody: ListOfCardsRequestBody): Any? {
    return target.listOfCards(requestBody)
}
