package spay.sdk.domain.model.response

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The data of the order screen: the card list, the instalment plan, and whether there is more than one card. */
data class OrderScreenDataResponse(
    val listOfCardsResponseBody: ListOfCardsResponseBody? = null,
    val paymentPlanBnplResponseBody: PaymentPlanBnplResponseBody? = null,
    val moreThanOneCard: Boolean? = null
)
