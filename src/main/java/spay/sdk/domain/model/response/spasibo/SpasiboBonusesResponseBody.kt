package spay.sdk.domain.model.response.spasibo

/** The user's loyalty points: the most the order may take, and what paying with them would take. */
data class SpasiboBonusesResponseBody(val loyaltyAppInfo: LoyaltyAppInfo) {
    data class LoyaltyAppInfo(val maxPointsAmount: Int, val pointsPaymentAmount: Int)
}
