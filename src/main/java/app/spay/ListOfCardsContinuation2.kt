package app.spay

import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.ui.PaymentApiImpl

/**
 * Re-enters loadListOfCards (the repository's listOfCards) once its continuation resumes.
 */
suspend fun ListOfCardsContinuation2(
	owner: PaymentApiImpl,
	requestBody: ListOfCardsRequestBody,
): Any? {
	return owner.listOfCards(requestBody)
}
