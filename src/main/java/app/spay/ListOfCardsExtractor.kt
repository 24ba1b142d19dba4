/*
 * Builds a suspend function that returns the response's cards body, or null when the response is
 * null.
 */
package app.spay

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.OrderScreenDataResponse

internal val extractListOfCards: suspend (OrderScreenDataResponse?) -> ListOfCardsResponseBody? = { response ->
    response?.listOfCardsResponseBody
}
