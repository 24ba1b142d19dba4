package spay.sdk.ui

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** The card to pay with and what the pay screen shows for it: its balance, its additional cards, the payment account. */
data class ToolSelectionResult(
    val isCardBalance: Boolean,
    val hasAdditionalCards: Boolean,
    val payWithAccount: Boolean,
    val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool?,
)
