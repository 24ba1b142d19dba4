package app.spay

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody
import spay.sdk.domain.model.response.spasibo.SpasiboBonusesResponseBody
import spay.sdk.ui.BnplViewModel
import spay.sdk.ui.LoyaltyPointsResult

/**
 * Combines (spasibo bonuses, useBonus flag, list of cards) into a LoyaltyPointsResult.
 * A zero or missing order amount selects pointsPaymentAmount, otherwise maxPointsAmount.
 * Returns null when the view model does not allow loyalty points.
 */
fun loyaltyPointsCombiner(
    pointsBody: SpasiboBonusesResponseBody,
    useBonus: Boolean,
    cardsBody: ListOfCardsResponseBody,
    viewModel: BnplViewModel
): LoyaltyPointsResult? {
    val amount = cardsBody.orderInfo.orderAmount?.amount
    // A null amount counts as zero: null or 0 selects pointsPaymentAmount, while 1500 selects
    // maxPointsAmount.
    val isZero = (amount ?: 0L) == 0L
    val i = if (isZero) pointsBody.loyaltyAppInfo.pointsPaymentAmount
    else pointsBody.loyaltyAppInfo.maxPointsAmount
    val result = LoyaltyPointsResult(i, useBonus, isZero)
    // Availability is checked last, so the amounts are read even when null is returned.
    return if (viewModel.isLoyaltyAvailable()) result else null
}
