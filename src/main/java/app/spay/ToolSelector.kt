/*
 * Picks the payment tool whose card number matches the given one, or else the first listed tool.
 * It then builds a ToolSelectionResult from two feature flags, and its third argument is always
 * false.
 */
package app.spay

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.ui.BnplAvailability
import spay.sdk.ui.BnplViewModel2
import spay.sdk.ui.ToolSelectionResult

class ToolSelector(private val config: BnplViewModel2) :
    suspend (ListOfCardsResponseBody, ListOfCardsResponseBody.PaymentToolInfo.Tool) -> ToolSelectionResult {
    override suspend fun invoke(
        body: ListOfCardsResponseBody,
        tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    ): ToolSelectionResult {
        // If toolList is null, selected is null and the result is built with no tool.
        val toolList = body.paymentToolInfo.toolList
        // Falls back to the first card when the given one is not in the list
        val selected = toolList?.firstOrNull { item -> item.cardNumber == tool.cardNumber }
            ?: toolList?.firstOrNull()

        val isCardBalance = BnplAvailability.isFeatureEnabled(config.featuresHandler, RetryCount.CARD_BALANCE, null)
        // True only when COMPOUND_WALLET is enabled and the selected tool has countAdditionalCards
        // above zero. A null selection or null count is treated as 0, which gives false.
        val isAdditionalCardsCount =
            if (BnplAvailability.isFeatureEnabled(config.featuresHandler, RetryCount.COMPOUND_WALLET, null)) {
                (selected?.countAdditionalCards ?: 0) > 0
            } else {
                false
            }
        return ToolSelectionResult.create(isCardBalance, isAdditionalCardsCount, false, selected)
    }
}
