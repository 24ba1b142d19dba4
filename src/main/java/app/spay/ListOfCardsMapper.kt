/*
 * Suspend mapper that pulls the list-of-cards body out of an order screen response, returning null
 * when the response is null.
 */
package app.spay

import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class ListOfCardsMapper : suspend (OrderScreenDataResponse?) -> ListOfCardsResponseBody? {
    override suspend fun invoke(response: OrderScreenDataResponse?): ListOfCardsResponseBody? {
        return response?.listOfCardsResponseBody
    }
}
