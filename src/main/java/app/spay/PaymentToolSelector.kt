/*
 * Chooses which payment tool to use from a cards response and packs it into a ToolSelectionResult
 * with two feature-flag checks and whether the host's pay strategy is a payment account.
 */
package app.spay

import core.FeatureFlags
import spay.sdk.ui.BnplViewModel
import spay.sdk.ui.PaymentViewModel3
import spay.sdk.ui.SPayDataContract
import spay.sdk.ui.ToolSelectionResult
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class PaymentToolSelector(
    private val cardsSource: BnplViewModel,
    private val host: SPayDataContract
) {
    suspend fun select(
        body: ListOfCardsResponseBody,
        tool: ListOfCardsResponseBody.PaymentToolInfo.Tool
    ): ToolSelectionResult {
        // A null tool list leaves selectedTool null. Example: with tools ending 11 and 22 and an
        // argument ending 22, the second tool wins; with no match, the first one does.
        val toolList = body.paymentToolInfo.toolList
        // Prefer the tool with the same card number, otherwise fall back to the first one.
        val selectedTool: ListOfCardsResponseBody.PaymentToolInfo.Tool? =
            toolList?.find { it.cardNumber == tool.cardNumber } ?: body.paymentToolInfo.toolList?.first()

        // Both flags are read from the same availability source; only the flag name differs.
        val isCard = FeatureFlags.isEnabled(cardsSource.availability, RetryCount.CARD_BALANCE, null)
        val compoundWallet = FeatureFlags.isEnabled(cardsSource.availability, RetryCount.COMPOUND_WALLET, null)
        // A missing tool or count becomes 0, so a count of 2 yields true only when the
        // compound-wallet flag is on.
        val hasAdditionalCards = compoundWallet && (selectedTool?.countAdditionalCards ?: 0) > 0
        // Reads the strategy's current value; the cast throws if host is not a PaymentViewModel3.
        val payWithAccount = (host as PaymentViewModel3).payStrategy.value is PayStrategy.PayWithPaymentAccount
        return ToolSelectionResult(isCard, hasAdditionalCards, payWithAccount, selectedTool)
    }
}
