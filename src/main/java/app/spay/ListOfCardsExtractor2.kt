/*
 * Reads the list-of-cards body from a possibly null order screen response, yielding null when
 * either is absent.
 */
package app.spay

import spay.sdk.domain.model.response.OrderScreenDataResponse
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class ListOfCardsExtractor2(
    private val response: OrderScreenDataResponse?
) {
    fun extract(): ListOfCardsResponseBody? = response?.listOfCardsResponseBody
}
