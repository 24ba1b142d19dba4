package spay.sdk.ui

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The card list the bank answered, as the card selection screen shows it. */
typealias CardList = ListOfCardsResponseBody
