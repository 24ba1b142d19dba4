/*
 * Formats an amount for display against a card-list response: with a discount and a non-zero order
 * amount, fee gets the discounted value and overview the original; otherwise fee gets the original
 * and overview is null.
 */
package app.spay

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.ui.AmountConfig
import spay.sdk.ui.AmountFormatter
import spay.sdk.ui.AmountPair

class AmountSplitter {
    suspend fun split(amount: Long, body: ListOfCardsResponseBody, fee: AmountConfig): AmountPair {
        // A missing order amount counts as zero, so no discount applies.
        val isZeroAmount: Boolean = (body.orderInfo.orderAmount?.amount ?: 0L) == 0L
        val currency: String = body.orderInfo.orderAmount?.currency ?: ""
        val discount: Int? = fee.discount
        return if (discount != null && !isZeroAmount) {
            // The discount is scaled by 100 before it is taken off; the result never goes below zero.
            AmountPair(
                fee = AmountFormatter.format((amount - discount * 100L).coerceAtLeast(0L), currency),
                overview = AmountFormatter.format(amount, currency),
            )
        } else {
            AmountPair(
                fee = AmountFormatter.format(amount, currency),
                overview = null,
            )
        }
    }
}
